/*
 * Draws an analog clock face with hour, minute and second hands and a dashed arc that grows with
 * the seconds, and opens the clock app on a tap near the centre. setup sizes the drawing from the
 * constructor's width and creates the paint objects. Half a second later it creates the shared
 * formatters that getHandAngles needs, so until then getHandAngles returns the previous angles,
 * all zero at first. While attached, a ticker on the main looper invalidates the view at each
 * whole second of uptime, and onDraw reads fresh angles every frame. onDraw leaves radius at the
 * seconds arc's radius, which onTouch uses to size its tap square.
 */
package com.alvaria.classylauncher2.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.alvaria.classylauncher2.Launcher;
import com.alvaria.classylauncher2.utils.ClockUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Analog clock widget with a dashed seconds arc.
 */
public class AnalogClock extends RelativeLayout implements View.OnTouchListener, View.OnLongClickListener {
    Context context;
    /**
     * Six hex digits without '#'. Drawing code prepends '#' or '#' plus an alpha pair, so
     * Color.parseColor needs RRGGBB here.
     */
    String colorHex="00FF00";
    /**
     * Formats, time and angles are static, so all clock instances share them and each call to
     * getHandAngles overwrites them.
     */
    static DateFormat secondsFormat;
    static DateFormat minutesFormat;
    static DateFormat hoursFormat;
    static Date now;
    static Calendar calendar;
    static int seconds,minutes,hours;
    static float secondsAngle,minutesAngle,hoursAngle;
    /**
     * Reused array returned by getHandAngles: [0] seconds, [1] minutes, [2] hours, in degrees
     * clockwise from twelve.
     */
    static float[] angles = new float[3];
    private float touchDownX;
    private float touchDownY;
    boolean longPressed;
    private boolean detached = false;
    private Handler handler;
    private Runnable ticker;
    float[] degrees;
    int width;
    int height;
    int handWidth;
    /**
     * Base length for sizes and offsets, width/30; for width 600 it is 20, and handWidth is 15.
     */
    int unit;
    int centerX,centerY;
    int radius;
    RectF arcBounds;
    private Paint paint;
    private DashPathEffect dashEffect;

    public AnalogClock(Context context,int width, int height,String colorHex) {
        super(context);
        this.colorHex=colorHex;
        this.context = context;
        this.setOnTouchListener(this);
        this.setOnLongClickListener(this);
        setup(width,height);
    }

    /**
     * A gesture counts as a tap only when no long press fired since ACTION_DOWN and the finger
     * moved at most 200 px on each axis.
     */
    private boolean isTap(float downX, float upX, float downY, float upY) {
        if (this.longPressed) {
            return false;
        }
        return (Math.abs(downX - upX) <= 200) && (Math.abs(downY - upY) <= 200);
    }

    //To get degree for android view
    public static float[] getHandAngles(){
        // Each hand gets 6 degrees per unit plus a share of the next smaller unit. At 3:15:30,
        // seconds is 180, minutes is 15*6+30*0.1=93 and hours is 3*30+15*0.5=97.5. The "hh"
        // pattern yields 01 to 12, so twelve o'clock gives 360, which draws like 0.
        calendar = Calendar.getInstance();
        now = calendar.getTime();
        if(secondsFormat!=null&&minutesFormat!=null&&hoursFormat!=null){
            seconds = Integer.parseInt(secondsFormat.format(now));
            minutes = Integer.parseInt(minutesFormat.format(now));
            hours = Integer.parseInt(hoursFormat.format(now));
            secondsAngle = seconds * 6 ;
            minutesAngle = (minutes * 6) + (seconds * 0.1f);
            hoursAngle = (hours * 30) + (minutes * 0.5f);
            angles[0] = secondsAngle;
            angles[1] = minutesAngle;
            angles[2] = hoursAngle;
        }
        return angles;
    }

    /**
     * Formatters are assigned on the main looper after 500 ms, so the getHandAngles call in setup
     * still gets the old array.
     */
    void initFormats(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                secondsFormat = new SimpleDateFormat("ss",Locale.getDefault());
                minutesFormat = new SimpleDateFormat("mm",Locale.getDefault());
                hoursFormat = new SimpleDateFormat("hh",Locale.getDefault());
            }
        }, 500);

    }

    /**
     * Nothing is created when both sizes are zero, and onDraw relies on paint, arcBounds and
     * dashEffect from here.
     */
    void setup(int width,int height){
        if(width!=0||height!=0){
            this.width = width;
            this.height = height;
            handWidth = width/40;
            unit = width/30;
            degrees = getHandAngles();
            arcBounds = new RectF();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dashEffect = new DashPathEffect(new float[] {2,6}, 0);
            initFormats();
        }
    }

    /**
     * Starts a self-rescheduling tick. next rounds uptime up to the following whole second, so
     * 12345 ms gives 13000 and redraws land on second boundaries. The detached flag ends the chain
     * at its first run after onDetachedFromWindow, and the next attach starts a new handler and
     * chain.
     */
    @Override
    protected void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();
        handler = new Handler();
        ticker = new Runnable() {
            @Override
            public void run() {
                if(detached) return;
                invalidate();
                long now = SystemClock.uptimeMillis();
                long next = now + (1000 - now % 1000);
                handler.postAtTime(ticker, next);
            }
        };
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    /**
     * The radius is half the smaller side minus half a unit. The inner ring borrows radius-unit*4
     * and restores it before the hands use it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int measuredHeight = height;
        int measuredWidth = width;
        if(measuredHeight<measuredWidth){
            radius = measuredHeight/2-unit/2;
        }else{
            radius = measuredWidth/2-unit/2;
        }
        centerX = measuredWidth/2;
        centerY = measuredHeight/2;
        paint.setPathEffect(null);
        degrees = getHandAngles();
        //background
            paint.setStrokeWidth(unit/2.5f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#26"+colorHex));
        canvas.drawCircle(centerX,centerY,radius,paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#"+colorHex));
        canvas.drawCircle(centerX,centerY,radius,paint);
            radius = radius-(unit*4);
            canvas.drawCircle(centerX,centerY,radius,paint);
            radius = radius + (unit*4);

/******hour,minute and second *****************************/

        //center circle
            paint.setStrokeWidth(handWidth*2+handWidth/2);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, unit, paint);

        //hour hand
            paint.setStrokeWidth(6);
        // The clock angle becomes a screen direction through 180 minus the angle, with sin for x
        // and cos for y. 0 degrees gives (0,-1), straight up because screen y grows downward, and
        // 90 gives (1,0), to the right. The hour, minute and second hands reach radius minus 9, 7
        // and 6 units.
        double handAngle = (180+(-degrees[2]));
        double x1 = centerX + (radius-(unit*9))*Math.sin(Math.PI *  handAngle/180);
        double y1 = centerY + (radius-(unit*9))*Math.cos(Math.PI *  handAngle/180);
            canvas.drawLine(centerX, centerY, (float) x1, (float) y1, paint);

        //minute hand
            paint.setStrokeWidth(4);
        handAngle = (180+(-degrees[1]));
        x1 = centerX + (radius-(unit*7))*Math.sin(Math.PI*  handAngle/180);
        y1 = centerY + (radius-(unit*7))*Math.cos(Math.PI* handAngle/180);
            canvas.drawLine(centerX, centerY,(float)x1, (float)y1, paint);

        //second hand
            paint.setStrokeWidth(3);
        handAngle = (180+(-degrees[0]));
        x1 = centerX + (radius-(unit*6))*Math.sin(Math.PI*  handAngle/180);
        y1 = centerY + (radius-(unit*6))*Math.cos(Math.PI*  handAngle/180);
            canvas.drawLine(centerX, centerY, (float) x1, (float) y1, paint);
            paint.setColor(Color.BLACK);
        // Drawn after the hands, so the black dot covers the point where they meet.
        canvas.drawCircle(centerX, centerY, unit/2, paint);

        // progress
        paint.setStyle (Paint.Style.STROKE);
        paint.setStrokeWidth (unit * 4);

        //dark transparent
            paint.setColor(Color.parseColor("#80"+colorHex));
            // radius stays reduced after drawing, so onTouch works from this arc radius.
            radius = radius - unit*2;
        arcBounds.set (centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        paint.setPathEffect(dashEffect);
        // Starts just left of twelve o'clock and sweeps clockwise by the seconds angle, so the
        // dashed arc grows by 6 degrees each second.
        canvas.drawArc (arcBounds, -90.5f, degrees[0], false, paint);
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
                // The tap area is a square around the centre whose half-side is three quarters of
                // radius, tested against the down point. A radius of 100 gives 75, so the press
                // must land within 75 px of the centre on both axes.
                int tapRadius = radius-(radius/4);
                if (isTap(touchDownX, upX, touchDownY, upY)) {
                    if(touchDownX>(centerX-tapRadius)&&touchDownX<(centerX+tapRadius)){
                        if(touchDownY>(centerY-tapRadius)&&touchDownY<(centerY+tapRadius)){
                            ClockUtils.openClockApp(context);
                        }
                    }
                }
        }
        // Returning false lets the View's own touch handling run, which detects long presses and
        // calls onLongClick.
        return false;
    }
}
