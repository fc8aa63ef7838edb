/*
 * Draws a battery gauge with a large dial whose arc shows the charge level and whose centre shows
 * the percentage. A smaller ticked dial, offset down-left, carries a charging or discharging icon,
 * and a tap opens battery settings. updateBattery runs from setup and refresh; after
 * Constants.UPDATE_DELAY on the main looper it stores the icon, level and sweep angle, then
 * invalidates. onDraw takes its geometry from width alone and reuses one Paint, one RectF and the
 * centerX, centerY and radius fields, rewriting them for each ring.
 */
package com.alvaria.classylauncher2.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.alvaria.classylauncher2.Launcher;
import com.alvaria.classylauncher2.R;
import com.alvaria.classylauncher2.widgets.battery.BatteryWidget;
import com.alvaria.classylauncher2.utils.ClockUtils;
import com.alvaria.classylauncher2.utils.Constants;

public class BatteryView extends BatteryWidget implements View.OnTouchListener, View.OnLongClickListener {
    private Context context;
    Typeface typeface;
    Paint paint;
    RectF arcBounds;
    int width;
    int height;
    String colorHex;
    int unit;
    int centerX,centerY;
    int radius;
    private int batteryLevel;
    Drawable batteryIcon;
    float sweepAngle;
    private double dialX,dialY,dialAngle;
    int dialDistance;
    private float touchDownX;
    private float touchDownY;
    private boolean longPressed;
    public BatteryView(Context context,int width, int height,String colorHex,Typeface typeface) {
        super(context);
        this.context = context;
        this.colorHex=colorHex;
        // Assigned before setup, which copies it into the paint.
        this.typeface=typeface;
        setup(width,height);
    }

    private boolean isTap(float downX, float upX, float downY, float upY) {
        if (this.longPressed) {
            return false;
        }
        return (Math.abs(downX - upX) <= 200) && (Math.abs(downY - upY) <= 200);
    }

    /**
     * Re-reads battery state through the same delayed update that setup uses.
     */
    @Override
    public void refresh() {
        updateBattery();
    }

    /**
     * When both sizes are zero, no paint or listeners are set, and onDraw depends on paint and
     * arcBounds from here. Text size is width/10 and unit is width/30; width 300 gives 30 and 10.
     */
    void setup(int width,int height){
        if(width!=0||height!=0){
            this.width = width;
            this.height = height;
            unit = width/30;
            arcBounds = new RectF();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTypeface(typeface);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(width/10);
            updateBattery();
            this.setOnTouchListener(this);
            this.setOnLongClickListener(this);
        }
    }

    /**
     * Level and icon are read inside a delayed runnable. Until it runs, batteryIcon is null and
     * skipped in onDraw, and batteryLevel is 0.
     */
    public void updateBattery() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(ClockUtils.isCharging(context)){
                    batteryIcon = getResources().getDrawable(R.drawable.battery);
                }else{
                    batteryIcon = getResources().getDrawable(R.drawable.battery_discharging);
                }
                batteryLevel = ClockUtils.getBatteryLevel(context);
                // At 2.7 degrees per percent, 100% maps to a 270-degree arc and 50% gives 135.
                sweepAngle = batteryLevel*2.7f;
                invalidate();
            }
        }, Constants.UPDATE_DELAY);

    }

    /**
     * Worked example for width 300 (unit 10): gauge centre (180,120), outer radius 118, level arc
     * radius 93 with a 50 px stroke, ring radius 68, transition ring 48.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(unit/4);

        //gauge
        centerX = width-(width/2-width/10);
        centerY = width/2-width/10;
        radius=width/2-width/10-unit/4;
        arcBounds.set (centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        //background
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        canvas.drawArc(arcBounds,0,360,false,paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#"+colorHex));
        canvas.drawArc(arcBounds,0,360,false,paint);

        //battery percentage level
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // Paint.Align.CENTER centres the text on x. y is the baseline, set 1.5 units below the
        // centre.
        canvas.drawText(batteryLevel+"%",centerX,centerY+unit*3/2,paint);

        //gauge level
        paint.setStyle (Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#80"+colorHex));
        paint.setStrokeWidth (width/6);
        radius=width/2-width/10-unit/4-width/12;
        arcBounds.set (centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Starts at 180 degrees (nine o'clock) and runs clockwise, because Android arc angles grow
        // clockwise from three o'clock. A full 270 degrees ends at six o'clock.
        canvas.drawArc(arcBounds,180,sweepAngle,false,paint);

        //ring over gauge level
        paint.setStrokeWidth(unit/4);
        paint.setColor(Color.parseColor("#"+colorHex));
        paint.setStyle(Paint.Style.STROKE);
        radius=width/2-width/10-unit/4-width/6;
        arcBounds.set (centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(arcBounds,0,360,false,paint);
        paint.setColor(Color.parseColor("#26"+colorHex));
        canvas.drawArc(arcBounds,0,360,false,paint);

        //transition ring
        paint.setColor(Color.parseColor("#"+colorHex));
        radius=width/2-width/10-unit/4-width/6-unit*2;
        arcBounds.set (centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(arcBounds,0,360,false,paint);
        paint.setColor(Color.parseColor("#4d"+colorHex));
        canvas.drawArc(arcBounds,0,360,false,paint);

        //move the center to a point at 135 degrees from the gauge center
        dialDistance=(width/2-width/10-unit/4-width/6)*2;
        dialAngle = 0.75*Math.PI;
        dialX = centerX + dialDistance * Math.cos(dialAngle);
        dialY = centerY + dialDistance * Math.sin(dialAngle);
        // From here on, centerX and centerY hold the small dial's centre for every remaining ring
        // and for the icon.
        centerX = (int) dialX;
        centerY = (int) dialY;

        // progress
        paint.setStrokeWidth (unit*2);
        radius=width/2-width/10-unit/4-width/6-unit;
        arcBounds.set (centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        paint.setColor(Color.BLACK);
        // A negative sweep runs counterclockwise, so the band spans 200 degrees from 70 back to
        // -130. It is drawn in black first, then tinted with the translucent colour.
        canvas.drawArc (arcBounds, 70, -200, false, paint);
        paint.setColor(Color.parseColor("#4d"+colorHex));
        canvas.drawArc(arcBounds,70,-200,false,paint);

        //tick marks
        paint.setColor(Color.parseColor("#"+colorHex));
        // Draws 21 ticks, 10 degrees apart from 70 to -130, each 1.5 degrees wide, matching the
        // band's span.
        for(int i=0;i<=20;i++){
            canvas.drawArc(arcBounds,70-(i*10),1.5f,false,paint);
        }

        //second ring over gauge level
        paint.setStrokeWidth(unit/4);
        paint.setColor(Color.parseColor("#"+colorHex));
        radius=width/2-width/10-unit/4-width/6;
        arcBounds.set (centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Starts one degree past the band's 70-degree edge and still ends at -130.
        canvas.drawArc(arcBounds,71,-201,false,paint);

        //small ring over gauge level
        paint.setStrokeWidth(unit/4);
        paint.setColor(Color.parseColor("#"+colorHex));
        radius=width/2-width/10-unit/4-width/6-unit*2;
        arcBounds.set (centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        canvas.drawArc(arcBounds,0,360,false,paint);
        paint.setColor(Color.parseColor("#26"+colorHex));
        canvas.drawArc(arcBounds,0,360,false,paint);
        paint.setColor(Color.parseColor("#"+colorHex));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(arcBounds,0,360,false,paint);

        //small ring over gear level
        radius=width/2-width/10-unit/4-width/6-unit*7/2;
        arcBounds.set (centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        canvas.drawArc(arcBounds,0,360,false,paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#"+colorHex));
        canvas.drawArc(arcBounds,0,360,false,paint);

        // The icon box is 4 units square around the small dial's centre, 40 px for width 300.
        radius=unit*2;

        //Draw battery
        if(batteryIcon != null) {
            batteryIcon.setBounds(centerX-radius, centerY-radius, centerX+radius, centerY+radius );
            batteryIcon.draw(canvas);
        }

    }

    @Override
    public boolean onLongClick(View view) {
        this.longPressed = true;
        Launcher.onWidgetLongClick();
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        float upX;
        float upY;
        switch (action){
            case MotionEvent.ACTION_DOWN:
                this.touchDownX = event.getX();
                this.touchDownY = event.getY();
                this.longPressed = false;
                break;
            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                if (isTap(touchDownX, upX, touchDownY, upY)) {
                    // The tap area is the whole view, checked against the down point; isTap also
                    // requires little movement and no long press.
                    if(touchDownX>0&&touchDownX<width){
                        if(touchDownY>0&&touchDownY<height){
                            ClockUtils.openBatterySettings(context);
                        }
                    }
                }
        }
        // Returning false lets the View's own touch handling run, which detects long presses and
        // calls onLongClick.
        return false;
    }
}
