/*
 * Shows the current time as hours, minutes and an optional AM/PM marker drawn along a horizontal
 * line, and opens a clock app when tapped. setup builds the paint and the baseline path from the
 * given size and queues one delayed refresh. Each refresh runs updateTime and then invalidate, so
 * onDraw shows the strings from the last refresh. The posted runnable does not repost itself, so
 * later updates depend on further refresh() calls. onTouch and onLongClick share the down position
 * and the longPressed flag to tell a tap from a long press or a drag.
 */
package com.alvaria.classylauncher2.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;

import com.alvaria.classylauncher2.Launcher;
import com.alvaria.classylauncher2.widgets.clock.ClockWidgetBase;
import com.alvaria.classylauncher2.utils.ClockUtils;
import com.alvaria.classylauncher2.utils.Constants;

import java.util.Calendar;
import java.util.TimeZone;

public class ClockView extends ClockWidgetBase implements View.OnTouchListener, View.OnLongClickListener {


    Path path;
    Typeface typeface;
    Calendar calendar;
    Paint paint;
    /**
     * Text pieces drawn by onDraw. They stay empty until the first scheduled refresh runs, so
     * early frames show only " : ".
     */
    String hourFormat = "";
    String hours = "";
    String minutes = "";
    String amPm = "";
    /**
     * Bounds for the tap check in onTouch. They stay 0 when setup skips a 0×0 size, and then no
     * tap can pass that check.
     */
    float width, height;
    Context context;
    private float downY;
    private float downX;
    /**
     * Set by onLongClick and cleared on each ACTION_DOWN, so a long press stops only that
     * gesture's ACTION_UP from counting as a tap.
     */
    private boolean longPressed;
    public ClockView(Context context, int width, int height, String color, Typeface typeface) {
        super(context);

        this.context = context;
        this.typeface = typeface;

        setOnTouchListener(this);
        setOnLongClickListener(this);
        setup(width, height);

    }

    // A touch counts as a click unless it was a long press or moved more than 200 px.
    private boolean isClick(float downX, float upX, float downY, float upY) {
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

    @Override
    public void refresh() {
        scheduleRefresh();
    }

    public void updateTime() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        // The one Calendar is reused and reset to now, in the current time zone, on every update.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.setTimeZone(TimeZone.getDefault());

        // The device's 12/24-hour setting is read on every update. At 14:05 the result is "14",
        // "05", "" in 24-hour mode, and "02", "05" plus a space and an AM/PM marker in 12-hour
        // mode.
        if (DateFormat.is24HourFormat(context)) {
            hourFormat = "HH";
            amPm = "";
        } else {
            hourFormat = "hh";
            amPm = " " + DateFormat.format("aa", calendar);
        }

        hours = (String) DateFormat.format(hourFormat, calendar);
        minutes = (String) DateFormat.format("mm", calendar);

    }

    void setup(int width,int height) {

        // Returns early only when both sizes are zero. In that case paint and path are never built
        // and no refresh is queued.
        if((width == 0) && (height == 0)){
            return;
        }
        this.width = width;
        this.height = height;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        // Text size and baseline scale with the view. For 400×200 the text size is 80 (integer
        // 400/5) and the path runs across the full width at y = 150.
        paint.setTextSize(width / 5);
        paint.setColor(Color.WHITE);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.CENTER);
        path = new Path();
        path.moveTo(0,3*height/4);
        path.lineTo(width,3*height/4);

        scheduleRefresh();
    }

    private void scheduleRefresh() {
        // new Handler() binds to the calling thread's Looper. The runnable runs once after
        // Constants.REFRESH_DELAY.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateTime();
                invalidate();
            }
        }, Constants.REFRESH_DELAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawTextOnPath(hours+" : "+minutes+amPm,path,0,0,paint);
    }

    @Override
    public boolean onLongClick(View view) {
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
                // A tap opens the clock app only if its down point lay strictly inside 0..width
                // and 0..height. For example, a down at (10, 5) and an up at (150, 80) move 140
                // and 75 px, both within 200, so the touch counts as a click.
                if(isClick(downX,upX,downY,upY))
                {
                    if(downX > 0 && downX < width){
                        if(downY > 0 && downY < height) {
                            ClockUtils.openClockApp(context);
                        }
                    }
                }
                break;
            }
        }

        // Returning false lets the view's own touch handling run as well, and that handling
        // detects the long press that sets longPressed.
        return false;
    }
}
