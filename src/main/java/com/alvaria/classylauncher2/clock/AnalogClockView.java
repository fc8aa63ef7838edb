/*
 * Paints a circular dial widget: nested rings, tick marks, four axis markers, a row of seven
 * weekday bubbles, a header and month name curved along the outer ring, and the day of the month
 * in a small corner dial. The constructor registers the view as its own touch and long-click
 * listener and calls setSize, which creates the paint, path and bounds that onDraw reuses and
 * posts a delayed refresh. A refresh reads new strings from ClockUtils and then invalidates, so
 * onDraw only paints the cached strings. A short tap inside the inset area is passed to
 * ClockUtils.handleWidgetTap, and a long click notifies Launcher.
 */
package com.alvaria.classylauncher2.clock;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.alvaria.classylauncher2.Launcher;
import com.alvaria.classylauncher2.widgets.disc.DiscWidget;
import com.alvaria.classylauncher2.utils.ClockUtils;
import com.alvaria.classylauncher2.utils.Constants;

public class AnalogClockView extends DiscWidget implements View.OnTouchListener, View.OnLongClickListener{

    /**
     * strokeUnit is width/45 in integer division and is the base size for strokes, offsets and the
     * touch margin; a width of 450 gives 10.
     */
    int width,height, strokeUnit;
    Paint paint;
    /**
     * Recomputed on every draw; radius is reassigned for each ring in turn.
     */
    int centerX, centerY, radius;
    Path path;
    RectF arcBounds;
    Context context;
    Typeface typeface;
    String colorHex;
    /**
     * Scratch values for marker, triangle and bubble coordinates, overwritten for each shape.
     */
    private double startAngle, endAngle,startX,startY,endX,endY;
    private String topText = "";
    private String bottomText="";
    private String weekday = "";
    private String dayNumber="";
    /**
     * Set by onLongClick and cleared on ACTION_DOWN, so the release that ends a long press is not
     * taken as a tap.
     */
    private boolean longPressed;
    private float touchDownX, touchDownY;
    private Activity activity;

    public AnalogClockView(Context context, int width, int height, String colorHex, Typeface typeface, Activity activity){
        super(context);
        this.context = context;
        this.colorHex = colorHex;
        this.typeface = typeface;
        this.activity = activity;
        setOnTouchListener(this);
        setOnLongClickListener(this);
        // paint, path and arcBounds are created only in setSize, so this call must come before the
        // first draw.
        setSize(width,height);
    }

    /**
     * Rejects a long press, or a release more than 200 px from the down point on either axis; down
     * at (100,100) and up at (250,320) fails because dy is 220.
     */
    private boolean isTap(float x1, float x2, float y1, float y2){
        if(longPressed)
            return false;
        if (Math.abs(x1 - x2) > 200 || Math.abs(y1-y2)>200) {
            return false;
        }
        return true;
    }

    @Override
    public void refresh() {
        // Each call posts a new delayed Runnable and earlier ones are not cancelled, so repeated
        // calls queue repeated updates.
        scheduleRefresh();
    }

    /**
     * "MMMM" and "EEEE" give full month and weekday names; weekday is matched against English day
     * names in onDraw.
     */
    public void updateTexts(){
        bottomText = ClockUtils.formatDate("MMMM");
        dayNumber = ClockUtils.getDayOfMonth();
        weekday = ClockUtils.formatDate("EEEE");
        topText = ClockUtils.getHeaderText();
    }

    void setSize(final int width, final int height) {
        // Setup is skipped only when both sizes are zero; a single zero dimension still proceeds.
        if (width == 0 && height == 0)
            return;

        this.width = width;
        this.height = height;
        strokeUnit = width / 45;
        arcBounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        scheduleRefresh();
    }

    public void scheduleRefresh(){
        // A Handler built without a Looper binds to the calling thread's Looper; the Runnable runs
        // after Constants.REFRESH_DELAY milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateTexts();
                invalidate();
            }
        }, Constants.REFRESH_DELAY);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Integer division: a strokeUnit of 10 gives a stroke of 2.
        paint.setStrokeWidth(strokeUnit/4);
        paint.setStyle(Paint.Style.STROKE);
        // colorHex gets only a '#' prefix, and elsewhere an alpha byte such as 33 or 80 is put in
        // front of it, so it must be a six-digit RRGGBB value for both forms to parse;
        // Color.parseColor throws IllegalArgumentException on text it cannot parse.
        paint.setColor(Color.parseColor("#"+colorHex));
        paint.setTypeface(typeface);
        centerX = width/2;
        centerY = height/2;
        // Outer ring radius; for width 450 this is 225 - 45 = 180.
        radius = width/2 - width/10;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(arcBounds, 0, 360, false, paint);
        paint.setStyle(Paint.Style.FILL);
        // Fills the same circle at alpha 0x33 to make a translucent face.
        paint.setColor(Color.parseColor("#33"+colorHex));
        canvas.drawArc(arcBounds, 0, 360, false, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#"+colorHex));
        radius = width/2 - width/10 - width/9;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(arcBounds, 0, 360, false, paint);
        // A stroke of width/9 centred at width/2 - width/10 - width/18 fills the band between the
        // outer ring and the ring just drawn; for width 450 it is 50 wide at radius 155, spanning
        // 130 to 180.
        paint.setStrokeWidth(width/9);
        radius = width/2 - width/10 - width/18;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Eleven 1-degree ticks at 0, 9, ..., 90 degrees; canvas angles run clockwise from 3
        // o'clock, so they cover the lower-right quarter.
        for(int i=0;i<=10;i++)
            canvas.drawArc(arcBounds, 0 + i*9, 1, false, paint);
        paint.setStrokeWidth(width/22);
        radius = width/2 - width/10 - width/44;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Ten thinner ticks halfway between, at 4.5 to 85.5 degrees, set against the outer edge of
        // the band.
        for(int i=0;i<10;i++)
            canvas.drawArc(arcBounds, 0 + i*9 + 4.5f, 1, false, paint);

        paint.setStrokeWidth(strokeUnit/4);
        // For width 450, radius is 130 - 22 = 108: a black disc with a coloured outline.
        radius = width/2 - width/10 - width/9 - width/20;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        canvas.drawArc(arcBounds, 0, 360, false, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#"+colorHex));
        canvas.drawArc(arcBounds, 0, 360, false, paint);

        paint.setStrokeWidth(strokeUnit);
        // Inset by half the stroke so the arcs lie just inside the outline; the four 50-degree
        // arcs (-20 to -70, 20 to 70, 110 to 160, 200 to 250) leave gaps around 0, 90, 180 and 270
        // for the markers.
        radius = width/2 - width/10 - width/9 - width/20 - strokeUnit/2;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(arcBounds, -20, -50, false, paint);
        canvas.drawArc(arcBounds, 20, 50, false, paint);
        canvas.drawArc(arcBounds, 110, 50, false, paint);
        canvas.drawArc(arcBounds, 200, 50, false, paint);

        // Four inward-pointing markers at top, bottom, right and left
        paint.setStyle(Paint.Style.FILL);
        // Each marker is a triangle from two points 6 degrees either side of an axis to an apex
        // 2*strokeUnit inward, plus a filled 12-degree arc that fills the sliver between the
        // triangle base and the circle.
        radius = width/2 - width/10 - width/9 - width/20;
        // With y growing downward, -90 degrees is the top, so -84 and -96 flank 12 o'clock.
        startAngle = Math.PI/180*(-84);
        startX = (centerX + radius * Math.cos(startAngle));
        startY = (centerY + radius * Math.sin(startAngle));
        endAngle = Math.PI/180*(-96);
        endX = (centerX + radius * Math.cos(endAngle));
        endY = (centerY + radius * Math.sin(endAngle));
        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo(centerX, centerY-radius+2*strokeUnit);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path,paint);
        canvas.drawArc(arcBounds, -84, -12, false, paint);

        startAngle = Math.PI/180*(84);
        startX = (centerX + radius * Math.cos(startAngle));
        startY = (centerY + radius * Math.sin(startAngle));
        endAngle = Math.PI/180*(96);
        endX = (centerX + radius * Math.cos(endAngle));
        endY = (centerY + radius * Math.sin(endAngle));
        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo(centerX, centerY+radius-2*strokeUnit);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path,paint);
        canvas.drawArc(arcBounds, 84, 12, false, paint);

        startAngle = Math.PI/180*(-6);
        startX = (centerX + radius * Math.cos(startAngle));
        startY = (centerY + radius * Math.sin(startAngle));
        endAngle = Math.PI/180*(6);
        endX = (centerX + radius * Math.cos(endAngle));
        endY = (centerY + radius * Math.sin(endAngle));
        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo(centerX+radius-2*strokeUnit, centerY);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path,paint);
        canvas.drawArc(arcBounds, -6, 12, false, paint);

        startAngle = Math.PI/180*(174);
        startX = (centerX + radius * Math.cos(startAngle));
        startY = (centerY + radius * Math.sin(startAngle));
        endAngle = Math.PI/180*(186);
        endX = (centerX + radius * Math.cos(endAngle));
        endY = (centerY + radius * Math.sin(endAngle));
        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo(centerX-radius+2*strokeUnit, centerY);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path,paint);
        canvas.drawArc(arcBounds, 174, 12, false, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width/15);
        // For width 450, radius is 225-45-50-22-40-15 = 53 with a stroke of 30; the 240-degree
        // sweep from 150 passes over the top, and the white arc from 60 to 120 sits at the bottom.
        radius = width/2 - width/10 - width/9 - width/20 - width/11 - width/30;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        paint.setColor(Color.BLACK);
        // Black is painted first so the half-transparent colour on top shows against black rather
        // than the layers beneath.
        canvas.drawArc(arcBounds, 150, 240, false, paint);
        paint.setColor(Color.parseColor("#80"+colorHex));
        canvas.drawArc(arcBounds, 150, 240, false, paint);
        paint.setColor(Color.WHITE);
        canvas.drawArc(arcBounds, 60, 60, false, paint);

        paint.setColor(Color.parseColor("#"+colorHex));
        paint.setStrokeWidth(strokeUnit/4);
        // The points at -30 and 210 degrees and the bottom of the circle form an equilateral
        // triangle pointing down; with STROKE style only its outline is drawn.
        radius = width/2 - width/10 - width/9 - width/20 - width/11 - width/15;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(arcBounds, 0, 360, false, paint);
        startAngle = Math.PI/180*(-30);
        startX = (centerX + radius * Math.cos(startAngle));
        startY = (centerY + radius * Math.sin(startAngle));
        endAngle = Math.PI/180*(210);
        endX = (centerX + radius * Math.cos(endAngle));
        endY = (centerY + radius * Math.sin(endAngle));
        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo(centerX, centerY+radius);
        path.lineTo((int) endX, (int) endY);
        path.lineTo((int) startX, (int) startY);
        canvas.drawPath(path,paint);

        paint.setColor(Color.parseColor("#"+colorHex));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeUnit/4);
        radius = width/2 - width/20;
        // Stays 0, marking the Sunday bubble, for any string other than the seven English names,
        // including the initial empty string.
        int day=0;
        if(weekday.equalsIgnoreCase("Sunday")){
            day=0;
        }else if(weekday.equalsIgnoreCase("Monday")){
            day=1;
        }else if(weekday.equalsIgnoreCase("Tuesday")){
            day=2;
        }else if(weekday.equalsIgnoreCase("Wednesday")){
            day=3;
        }else if(weekday.equalsIgnoreCase("Thursday")){
            day=4;
        }else if(weekday.equalsIgnoreCase("Friday")){
            day=5;
        }else if(weekday.equalsIgnoreCase("Saturday")){
            day=6;
        }
        paint.setTypeface(typeface);
        paint.setStrokeWidth(strokeUnit/4);
        paint.setTextSize(width/21);
        paint.setTextAlign(Paint.Align.CENTER);
        // Weekday bubbles along the left arc; the current day is filled
        for(int i=0;i<7;i++){
            // Bubbles step 17 degrees back from 180 (left): 180, 163, ..., 78, so they run from
            // the left down past the bottom; i = 3 sits at 129 degrees.
            startAngle = (180 - i*17) * Math.PI / 180.0;
            startX = (centerX + radius * Math.cos(startAngle));
            startY = (centerY + radius * Math.sin(startAngle));
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#"+colorHex));
            // Bubble radius for width 450 is 22 - 30/4 = 22 - 7 = 15.
            canvas.drawCircle((int) startX,(int) startY, (width/20-strokeUnit*3/4), paint);
            if(day==i){
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.parseColor("#80"+colorHex));
                canvas.drawCircle((int) startX,(int) startY, (width/20-strokeUnit*3/4), paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            path.reset();
            // A horizontal path across the bubble diameter; with centre alignment and a positive
            // vOffset of strokeUnit*3/4, the letter is centred and drawn below the line so it sits
            // mid-bubble.
            path.moveTo((int) startX- (width/20-strokeUnit*3/4), (int) startY);
            path.lineTo((int) startX+ (width/20-strokeUnit*3/4), (int) startY);
            switch(i){
                case 0: canvas.drawTextOnPath("S", path, 0, strokeUnit*3/4, paint); break;
                case 1: canvas.drawTextOnPath("M", path, 0, strokeUnit*3/4, paint); break;
                case 2: canvas.drawTextOnPath("T", path, 0, strokeUnit*3/4, paint); break;
                case 3: canvas.drawTextOnPath("W", path, 0, strokeUnit*3/4, paint); break;
                case 4: canvas.drawTextOnPath("T", path, 0, strokeUnit*3/4, paint); break;
                case 5: canvas.drawTextOnPath("F", path, 0, strokeUnit*3/4, paint); break;
                case 6: canvas.drawTextOnPath("S", path, 0, strokeUnit*3/4, paint); break;
                default: canvas.drawTextOnPath("S", path, 0, strokeUnit*3/4, paint); break;
            }

        }

        paint.setTextSize(width/15);
        paint.setStyle(Paint.Style.FILL);
        // Alignment is still CENTER from the bubble section, so each string is centred along its
        // arc segment on the outer ring: the header over -80 to -50 degrees, the month over -50 to
        // 0.
        radius = width/2 - width/10;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        paint.setColor(Color.WHITE);
        path.reset();
        path.addArc(arcBounds, -80, 30);
        canvas.drawTextOnPath(topText, path, 0, -strokeUnit/2, paint);
        paint.setColor(Color.parseColor("#"+colorHex));
        path.reset();
        path.addArc(arcBounds, -50, 50);
        canvas.drawTextOnPath(bottomText, path, 0, -strokeUnit/2, paint);

        // Corner dial of radius width/6 inset by strokeUnit from the bottom-right corner; for
        // 450x450 its centre is (365,365).
        radius = width/6;
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width-radius-strokeUnit,height-radius-strokeUnit, radius, paint);
        paint.setColor(Color.parseColor("#"+colorHex));
        paint.setStrokeWidth(strokeUnit/4);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(width-radius-strokeUnit,height-radius-strokeUnit, radius, paint);
        canvas.drawCircle(width-radius-strokeUnit,height-radius-strokeUnit, radius/2, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#4D"+colorHex));
        canvas.drawCircle(width-radius-strokeUnit,height-radius-strokeUnit, radius/2, paint);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        String text=dayNumber;
        // The baseline is 1.5*strokeUnit below the dial centre so the horizontally centred digits
        // sit roughly in its middle.
        canvas.drawText(text,width-radius-strokeUnit,height-radius+strokeUnit/2,paint);
    }

    @Override
    public boolean onLongClick(View v) {
        longPressed = true;
        Launcher.onWidgetLongClick();
        // Returning false reports the long click as not consumed to the view.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The action is not masked; only ACTION_DOWN and ACTION_UP are acted on.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = event.getX();
                touchDownY = event.getY();
                longPressed = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                float tapX = event.getX();
                float tapY = event.getY();
                if(isTap(touchDownX,tapX,touchDownY, tapY)) {
                    // The down point must lie more than 2*strokeUnit from every edge; for 450x450
                    // that is 20 < x < 430 and 20 < y < 430.
                    if (touchDownX>2*strokeUnit && touchDownX<(width-2*strokeUnit) && touchDownY>(2*strokeUnit) && touchDownY<(height-(2*strokeUnit)))
                        ClockUtils.handleWidgetTap(context, activity);
                }
            }
        }
        // Returning false lets the view's own touch handling run, which is what detects long
        // presses and calls onLongClick.
        return false;
    }
}
