/*
 * Shows a temperature, read from the preferences returned by ClockUtils.getPreferences, as one
 * line of centered text, and calls ClockUtils.openWeather when tapped. The constructor sets up the
 * paint and a horizontal path, then queues one delayed refresh that runs loadSettings and then
 * invalidate. That runnable does not repost itself, so later updates come from refresh() calls.
 * onTouch and onLongClick share the down position and the longPressed flag to tell a tap from a
 * long press or a drag.
 */
package com.alvaria.classylauncher2.clock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.alvaria.classylauncher2.Launcher;
import com.alvaria.classylauncher2.widgets.base.BaseWidgetView;
import com.alvaria.classylauncher2.utils.ClockUtils;
import com.alvaria.classylauncher2.utils.Constants;

public class TemperatureView extends BaseWidgetView implements View.OnTouchListener, View.OnLongClickListener {

    SharedPreferences prefs;
    Path path;
    Context context;
    Typeface typeface;

    private String unit = "";
    private int temperature;

    Paint paint;

    int width,height;
    /**
     * Stays empty until the first refresh runs loadSettings, so nothing is drawn before then.
     */
    String temperatureText = "";

    private float downY;
    private float downX;
    boolean longPressed;

    public TemperatureView(Context context,int width, int height, String color, Typeface typeface) {
        super(context);
        this.context = context;
        this.width = width;
        this.height = height;
        this.typeface = typeface;

        prefs = ClockUtils.getPreferences(context);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();

        paint.setTypeface(typeface);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
        // For 200×100 the text size is 50 (integer 200/4) and the path runs along y = 50. onDraw's
        // vertical offset of height/10 = 10 moves the baseline to y = 60.
        paint.setTextSize(width/4);
        path.reset();
        path.moveTo(0,height/2);
        path.lineTo(width,height/2);

        scheduleRefresh();
        setOnTouchListener(this);
        setOnLongClickListener(this);

    }

    // A touch counts as a click unless it was a long press or moved more than 200 px.
    private boolean isClick(float downX, float upX,float downY, float upY) {
        if(longPressed){
            return false;
        }
        float differenceX = Math.abs(downX - upX);
        float differenceY = Math.abs(downY - upY);
        if(differenceX > 200 || differenceY > 200)
        {
            return false;
        }
        return true;
    }
    private void scheduleRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadSettings();
                invalidate();
            }
        }, Constants.REFRESH_DELAY);
    }

    @Override
    public void refresh(){
        scheduleRefresh();
    }

    protected void loadSettings() {
        // The unit is appended exactly as stored, so a stored 21 with unit "c" shows "21°c".
        unit = prefs.getString(Constants.TEMPERATURE_UNIT_KEY, Constants.DEFAULT_TEMPERATURE_UNIT);
        temperature = prefs.getInt(Constants.TEMPERATURE_KEY, Constants.DEFAULT_TEMPERATURE);
        // Only unit "C", in any letter case, shows the stored number as it is. Every other unit
        // string goes through celsiusToFahrenheit.
        if("C".equalsIgnoreCase(unit)) {
            temperatureText = temperature + "°"+unit;
        } else {
            temperatureText = ClockUtils.celsiusToFahrenheit(temperature) + "°"+unit;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawTextOnPath(temperatureText,path,0,height/10,paint);
    }

    @Override
    public boolean onLongClick(View v) {
        // Cleared on the next ACTION_DOWN, so it cancels the tap only for the current gesture.
        longPressed = true;
        Launcher.onWidgetLongClick();
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                longPressed = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                float upX = motionEvent.getX();
                float upY = motionEvent.getY();
                // Opens weather only for a short, near-still touch that started strictly inside
                // 0..width and 0..height.
                if(isClick(downX,upX,downY,upY))
                {
                    if(downX > 0 && downX < width){
                        if(downY > 0 && downY < height) {
                            ClockUtils.openWeather(context);
                        }
                    }
                }
                break;
            }
        }

        // Returning false lets the view's own touch handling run as well, which is what triggers
        // onLongClick.
        return false;
    }
}
