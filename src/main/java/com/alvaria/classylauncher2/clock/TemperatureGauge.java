/*
 * Draws a circular thermometer dial as a launcher widget and keeps it in step with a stored
 * temperature reading. The scale runs clockwise from canvas angle -80° (just right of the top) to
 * 170° (just below the left), 250° in all, with zero at 45°. It is labelled ±40 in Celsius or ±160
 * in Fahrenheit. loadTemperature reads the value and unit from shared preferences after a delay,
 * turns them into a sweep angle and invalidates the view. onDraw then repaints the whole dial from
 * the size fields and that angle. init must run with a nonzero size first, because it creates the
 * paint, path and bounds that onDraw uses. A tap calls ClockUtils.openWeather unless a long click,
 * which is passed to Launcher, happened in the same gesture.
 */
package com.alvaria.classylauncher2.clock;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.alvaria.classylauncher2.widgets.base.BaseWidgetView;
import com.alvaria.classylauncher2.utils.ClockUtils;
import com.alvaria.classylauncher2.utils.Constants;

/**
 * The view is its own touch and long-click listener. The fields from radius through endAngle are
 * scratch values that onDraw overwrites block by block, so later drawing blocks depend on what
 * earlier blocks left in them.
 */
public class TemperatureGauge extends BaseWidgetView implements View.OnTouchListener, View.OnLongClickListener {
    Context context;
    String colorHex;
    Typeface typeface;
    Paint paint;
    RectF arcBounds;
    Path path;
    private final SharedPreferences prefs;

    private float touchDownX;
    private float touchDownY;
    private boolean longPressed;

    String displayText;
    /**
     * size and height are the view width and height in pixels, set by init. tickUnit is width/60
     * and is the base for thin strokes and text offsets; a 600 px widget gets tickUnit 10.
     */
    int size, height, tickUnit;
    int centerX, centerY, radius, innerRadius;
    /**
     * Treated as Celsius, since the Fahrenheit paths pass it through
     * ClockUtils.celsiusToFahrenheit.
     */
    private int temperature;
    /**
     * Starts empty, so until the first load runs the F checks in onDraw fail and the Celsius
     * labels are drawn.
     */
    String unit = "";
    /**
     * Sweep in degrees of the front fill arc, measured from the zero mark at 45°; positive values
     * sweep counterclockwise toward the top.
     */
    private double needleAngle;
    private double startX, startY, endX, endY, startAngle, endAngle;

    public TemperatureGauge(Context context, int w, int h, String colorHex, Typeface tf) {
        super(context);
        this.context = context;
        this.colorHex = colorHex;
        typeface = tf;
        prefs = ClockUtils.getPreferences(context);
        setOnTouchListener(this);
        setOnLongClickListener(this);
        this.init(w, h, colorHex);
    }

  /**
   * Paints back to front on each call: band background, end marks, ticks, diagonal marks, four
   * pointers, the gridded inner disc, rings, the temperature fill and labels. One Paint is shared,
   * so each block sets the style, width and colour it needs.
   */
  @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.STROKE);

        // The centre comes from width and height separately, but every radius comes from width
        // only.
        centerX = size / 2;
        centerY = height / 2;

        //Gauge fill
        paint.setStrokeWidth(size / 8);
        // R = size/2 - size/13 is the outer ring. A stroke of size/8 centred at R - size/16 fills
        // exactly the gap between the outer and middle rings; size 600 gives R 254, centre 217 and
        // stroke 75, spanning about 179.5 to 254.5.
        radius = size / 2 - size / 13 - size / 16;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        paint.setColor(Color.BLACK);
        // Black goes first so the translucent colour drawn next sits on an opaque base.
        canvas.drawArc(arcBounds, -80, 250, false, paint);
        paint.setColor(Color.parseColor("#4D" + colorHex));
        canvas.drawArc(arcBounds, -80, 250, false, paint);

        paint.setColor(Color.BLACK);
        // The other 110°, from -80° back to 170° counterclockwise, stays black, so the band is
        // dark outside the scale.
        canvas.drawArc(arcBounds, -80, -110, false, paint);

        //Scale end marks
        paint.setStrokeWidth(tickUnit / 3);
        paint.setColor(Color.parseColor("#" + colorHex));

        radius = size / 2 - size / 13;
        innerRadius = size / 2 - size / 13 - size / 8;

        // End marks are radial lines at -80° and 170° that cross the band from the middle ring to
        // the outer ring.
        startAngle = -80 * Math.PI / 180;
        startX = centerX + innerRadius * Math.cos(startAngle);
        startY = centerY + innerRadius * Math.sin(startAngle);

        endAngle = -80 * Math.PI / 180;
        endX = centerX + radius * Math.cos(endAngle);
        endY = centerY + radius * Math.sin(endAngle);

        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path, paint);

        startAngle = 170 * Math.PI / 180;
        startX = centerX + innerRadius * Math.cos(startAngle);
        startY = centerY + innerRadius * Math.sin(startAngle);

        endAngle = 170 * Math.PI / 180;
        endX = centerX + radius * Math.cos(endAngle);
        endY = centerY + radius * Math.sin(endAngle);

        path.reset();
        path.moveTo((int) startX, (int) startY);
        path.lineTo((int) endX, (int) endY);
        canvas.drawPath(path, paint);

        //Ticker
        paint.setStrokeWidth(size / 16);
        radius = size / 2 - size / 13 - size / 32;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Seven major ticks, 31.25° (250/8) apart, each a 1° arc in the outer half of the band.
        // They sit at the label angles; i=4 gives 45°, the zero mark.
        for (int i = 1; i <= 7; i++) {
            canvas.drawArc(arcBounds, -80 + 31.25f * i, 1, false, paint);
        }

        paint.setStrokeWidth(size / 32);
        radius = size / 2 - size / 13 - size / 64;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Thirty-nine minor ticks, 6.25° apart and five per major interval, in the outer quarter
        // of the band. In Celsius each step is 2°.
        for (int i = 1; i < 40; i++) {
            canvas.drawArc(arcBounds, -80 + 6.25f * i, 1, false, paint);
        }

        //Mark
        paint.setStrokeWidth(size / 18 - tickUnit);
        // Four 50° arcs centred on the diagonals (-45°, 45°, 135°, 225°) fill the ring between the
        // inner circle and the middle ring, starting at the inner circle's edge. The 40° gaps at
        // top, right, bottom and left hold the pointers. Size 600 gives stroke 23 and radius 157.
        radius = (size / 2 - size / 13 - size / 8 - size / 18) + (size / 18 - tickUnit) / 2;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(arcBounds, -70, 50, false, paint);
        canvas.drawArc(arcBounds, 20, 50, false, paint);
        canvas.drawArc(arcBounds, 110, 50, false, paint);
        canvas.drawArc(arcBounds, 200, 50, false, paint);

        {
            // Each pointer is a triangle with its base points on the inner circle, 10° either side
            // of an axis, and its apex on the middle ring. It is outlined, then filled
            // translucent, with the base closed by a quadratic curve bulging tickUnit/2 past the
            // circle. The radius, innerRadius and stroke width set here are reused by the next
            // three blocks.
            paint.setStrokeWidth(tickUnit / 3);
            radius = size / 2 - size / 13 - size / 8 - size / 18;
            innerRadius = size / 2 - size / 13 - size / 8;
            startAngle = -100 * Math.PI / 180;
            startX = centerX + radius * Math.cos(startAngle);
            startY = centerY + radius * Math.sin(startAngle);

            endAngle = -80 * Math.PI / 180;
            endX = centerX + radius * Math.cos(endAngle);
            endY = centerY + radius * Math.sin(endAngle);

            path.reset();
            path.moveTo((int) startX, (int) startY);
            path.lineTo(centerX, centerY - innerRadius);
            path.lineTo((int) endX, (int) endY);
            canvas.drawPath(path, paint);

            path.reset();
            path.moveTo((int) startX, (int) startY);
            path.lineTo(centerX, centerY - innerRadius);
            path.lineTo((int) endX, (int) endY);
            path.quadTo(centerX, centerY - radius - (tickUnit / 2), (int) startX, (int) startY);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(Color.parseColor("#4d" + colorHex));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#" + colorHex));
        }

        {
            // Bottom pointer around 90°.
            startAngle = 100 * Math.PI / 180;
            startX = centerX + radius * Math.cos(startAngle);
            startY = centerY + radius * Math.sin(startAngle);

            endAngle = 80 * Math.PI / 180;
            endX = centerX + radius * Math.cos(endAngle);
            endY = centerY + radius * Math.sin(endAngle);

            path.reset();
            path.moveTo((int) startX, (int) startY);
            path.lineTo(centerX, centerY + innerRadius);
            path.lineTo((int) endX, (int) endY);
            canvas.drawPath(path, paint);

            path.reset();
            path.moveTo((int) startX, (int) startY);
            path.lineTo(centerX, centerY + innerRadius);
            path.lineTo((int) endX, (int) endY);
            path.quadTo(centerX, centerY + radius + (tickUnit / 2), (int) startX, (int) startY);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(Color.parseColor("#4d" + colorHex));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#" + colorHex));
        }

        {
            // Right pointer around 0°.
            startAngle = -10 * Math.PI / 180;
            startX = centerX + radius * Math.cos(startAngle);
            startY = centerY + radius * Math.sin(startAngle);

            endAngle = 10 * Math.PI / 180;
            endX = centerX + radius * Math.cos(endAngle);
            endY = centerY + radius * Math.sin(endAngle);

            path.reset();
            path.moveTo((int) startX, (int) startY);
            path.lineTo(centerX + innerRadius, centerY);
            path.lineTo((int) endX, (int) endY);
            canvas.drawPath(path, paint);

            path.reset();
            path.moveTo((int) startX, (int) startY);
            path.lineTo(centerX + innerRadius, centerY);
            path.lineTo((int) endX, (int) endY);
            path.quadTo(centerX + radius + (tickUnit / 2), centerY, (int) startX, (int) startY);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(Color.parseColor("#4d" + colorHex));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#" + colorHex));
        }

        {
            // Left pointer around 180°; it leaves the paint in fill style with the translucent
            // colour, which the next section overrides.
            startAngle = 170 * Math.PI / 180;
            startX = centerX + radius * Math.cos(startAngle);
            startY = centerY + radius * Math.sin(startAngle);

            endAngle = 190 * Math.PI / 180;
            endX = centerX + radius * Math.cos(endAngle);
            endY = centerY + radius * Math.sin(endAngle);

            path.reset();
            path.moveTo((int) startX, (int) startY);
            path.lineTo(centerX - innerRadius, centerY);
            path.lineTo((int) endX, (int) endY);
            canvas.drawPath(path, paint);

            path.reset();
            path.moveTo((int) startX, (int) startY);
            path.lineTo(centerX - innerRadius, centerY);
            path.lineTo((int) endX, (int) endY);
            path.quadTo(centerX - radius - (tickUnit / 2), centerY, (int) startX, (int) startY);
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(Color.parseColor("#4d" + colorHex));
            canvas.drawPath(path, paint);
        }

        //Inner circle - meter
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(tickUnit / 4);
        radius = size / 2 - size / 13 - size / 8 - size / 18;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(arcBounds, 0, 360, false, paint);
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(Color.parseColor("#80" + colorHex));
        // The endpoints at -4i° and 180+4i° share a y, so the first line is a horizontal chord
        // r·sin(4i°) above centre; the 4+4i° / 176-4i° pair mirrors it below. The lines are spaced
        // by equal angle, so they crowd toward the rim; they reach 76° above and 80° below.
        for (int i = 0; i <= 19; i++) {
            startAngle = (0 - 4 * i) * Math.PI / 180;
            startX = centerX + radius * Math.cos(startAngle);
            startY = centerY + radius * Math.sin(startAngle);
            endAngle = (180 + 4 * i) * Math.PI / 180;
            endX = centerX + radius * Math.cos(endAngle);
            endY = centerY + radius * Math.sin(endAngle);
            canvas.drawLine((int) startX, (int) startY, (int) endX, (int) endY, paint);

            startAngle = (4 + 4 * i) * Math.PI / 180;
            startX = centerX + radius * Math.cos(startAngle);
            startY = centerY + radius * Math.sin(startAngle);
            endAngle = (176 - 4 * i) * Math.PI / 180;
            endX = centerX + radius * Math.cos(endAngle);
            endY = centerY + radius * Math.sin(endAngle);
            canvas.drawLine((int) startX, (int) startY, (int) endX, (int) endY, paint);
        }

        // The same pattern turned 90°: -90+4i° and 90-4i° share an x, giving vertical chords right
        // of centre, and the -94-4i° / 94+4i° pair gives those on the left.
        for (int i = 0; i <= 19; i++) {
            startAngle = (-90 + 4 * i) * Math.PI / 180;
            startX = centerX + radius * Math.cos(startAngle);
            startY = centerY + radius * Math.sin(startAngle);
            endAngle = (90 - 4 * i) * Math.PI / 180;
            endX = centerX + radius * Math.cos(endAngle);
            endY = centerY + radius * Math.sin(endAngle);
            canvas.drawLine((int) startX, (int) startY, (int) endX, (int) endY, paint);

            startAngle = (-94 - 4 * i) * Math.PI / 180;
            startX = centerX + radius * Math.cos(startAngle);
            startY = centerY + radius * Math.sin(startAngle);
            endAngle = (94 + 4 * i) * Math.PI / 180;
            endX = centerX + radius * Math.cos(endAngle);
            endY = centerY + radius * Math.sin(endAngle);
            canvas.drawLine((int) startX, (int) startY, (int) endX, (int) endY, paint);

        }

        // Outer rings
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));

        paint.setStrokeWidth(tickUnit / 3);
        // Three full circles at R, R - size/8 and R - size/8 - size/18 (254, 179 and 146 for size
        // 600), drawn over the band and the disc.
        radius = size / 2 - size / 13;
        //outer most
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(arcBounds, 0, 360, false, paint);

        radius = size / 2 - size / 13 - size / 8;
        //middle
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(arcBounds, 0, 360, false, paint);

        paint.setStrokeWidth(tickUnit / 3);
        radius = size / 2 - size / 13 - size / 8 - size / 18;
        //inside most
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(arcBounds, 0, 360, false, paint);
        // This translucent colour is used by the fill arc below.
        paint.setColor(Color.parseColor("#59" + colorHex));

        //Gauge fill front
        paint.setStrokeWidth(size / 8);
        radius = size / 2 - size / 13 - size / 16;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // The arc starts at the zero mark and sweeps -needleAngle. At 20 °C, needleAngle is 62.5
        // and the arc ends at -17.5°, the "20" label; at -10 °C it is -31.25 and the arc ends at
        // 76.25°.
        canvas.drawArc(arcBounds, 45, (float) -needleAngle, false, paint);

        paint.setTypeface(typeface);
        paint.setTextSize(size / 22);
        paint.setStrokeWidth(tickUnit / 4);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);

        //Numbers
        radius = size / 2 - size / 13;
        // Each label is centred on a short horizontal path that starts on the outer ring at its
        // tick angle, with per-label offsets in tickUnit multiples. The F labels are four times
        // the Celsius ones, which matches the scaling in loadTemperature.
        startAngle = 13.75 * Math.PI / 180;
        startX = centerX + radius * Math.cos(startAngle);
        startY = centerY + radius * Math.sin(startAngle);
        path.reset();
        path.moveTo((float) startX, (float) startY);
        path.lineTo((float) startX + size / 13, (float) startY);
        if (unit.equalsIgnoreCase("F")) {
            canvas.drawTextOnPath("40", path, 0, tickUnit * 3 / 2, paint);
        } else {
            canvas.drawTextOnPath("10", path, 0, tickUnit * 3 / 2, paint);
        }

        startAngle = -17.5 * Math.PI / 180;
        startX = centerX + radius * Math.cos(startAngle);
        startY = centerY + radius * Math.sin(startAngle);
        path.reset();
        path.moveTo((float) startX, (float) startY);
        path.lineTo((float) startX + size / 13 + tickUnit / 2, (float) startY);
        if (unit.equalsIgnoreCase("F")) {
            canvas.drawTextOnPath("80", path, tickUnit / 2, tickUnit, paint);
        } else {
            canvas.drawTextOnPath("20", path, tickUnit / 2, tickUnit, paint);
        }

        startAngle = -48.75 * Math.PI / 180;
        startX = centerX + radius * Math.cos(startAngle);
        startY = centerY + radius * Math.sin(startAngle);
        path.reset();
        path.moveTo((float) startX, (float) startY);
        path.lineTo((float) startX + size / 13, (float) startY);
        if (unit.equalsIgnoreCase("F")) {
            canvas.drawTextOnPath("120", path, 0, -tickUnit / 2, paint);
        } else {
            canvas.drawTextOnPath("30", path, 0, -tickUnit / 2, paint);
        }

        startAngle = -80 * Math.PI / 180;
        startX = centerX + radius * Math.cos(startAngle);
        startY = centerY + radius * Math.sin(startAngle);
        path.reset();
        path.moveTo((float) startX - size / 26, (float) startY);
        path.lineTo((float) startX + size / 26, (float) startY);
        if (unit.equalsIgnoreCase("F")) {
            canvas.drawTextOnPath("160", path, 0, -tickUnit, paint);
        } else {
            canvas.drawTextOnPath("40", path, 0, -tickUnit, paint);
        }

        startAngle = 45 * Math.PI / 180;
        startX = centerX + radius * Math.cos(startAngle);
        startY = centerY + radius * Math.sin(startAngle);
        path.reset();
        path.moveTo((float) startX - tickUnit / 2, (float) startY);
        path.lineTo((float) startX + size / 13, (float) startY);
        // "0" serves both units, since both scales put zero at 45°.
        canvas.drawTextOnPath("0", path, -tickUnit / 2, tickUnit * 2, paint);

        startAngle = 76.25 * Math.PI / 180;
        startX = centerX + radius * Math.cos(startAngle);
        startY = centerY + radius * Math.sin(startAngle);
        path.reset();
        path.moveTo((float) startX - size / 13, (float) startY);
        path.lineTo((float) startX + tickUnit * 3 / 2, (float) startY);
        if (unit.equalsIgnoreCase("F")) {
            canvas.drawTextOnPath("-40", path, tickUnit * 3 / 2, tickUnit * 4, paint);
        } else {
            canvas.drawTextOnPath("-10", path, tickUnit * 3 / 2, tickUnit * 4, paint);
        }

        startAngle = 107.5 * Math.PI / 180;
        startX = centerX + radius * Math.cos(startAngle);
        startY = centerY + radius * Math.sin(startAngle);
        path.reset();
        path.moveTo((float) startX - size / 13, (float) startY);
        path.lineTo((float) startX + tickUnit / 2, (float) startY);
        if (unit.equalsIgnoreCase("F")) {
            canvas.drawTextOnPath("-80", path, tickUnit, tickUnit * 4, paint);
        } else {
            canvas.drawTextOnPath("-20", path, tickUnit, tickUnit * 4, paint);
        }

        startAngle = 138.75 * Math.PI / 180;
        startX = centerX + radius * Math.cos(startAngle);
        startY = centerY + radius * Math.sin(startAngle);
        path.reset();
        path.moveTo((float) startX - size / 13 - tickUnit / 2, (float) startY);
        path.lineTo((float) startX, (float) startY);
        if (unit.equalsIgnoreCase("F")) {
            canvas.drawTextOnPath("-120", path, -tickUnit, tickUnit * 2, paint);
        } else {
            canvas.drawTextOnPath("-30", path, -tickUnit, tickUnit * 2, paint);
        }

        startAngle = 170 * Math.PI / 180;
        startX = centerX + radius * Math.cos(startAngle);
        startY = centerY + radius * Math.sin(startAngle);
        path.reset();
        path.moveTo((float) startX - size / 13 - tickUnit / 4, (float) startY);
        path.lineTo((float) startX, (float) startY);
        if (unit.equalsIgnoreCase("F")) {
            canvas.drawTextOnPath("-160", path, -tickUnit, tickUnit * 3 / 4, paint);
        } else {
            canvas.drawTextOnPath("-40", path, -tickUnit, tickUnit * 3 / 4, paint);
        }
    }

    /**
     * Handle touch event
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the event go on to the view's own handling, which detects long
        // presses and calls onLongClick.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                longPressed = false;
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                // A tap opens the weather screen only when no long click fired, the finger moved
                // at most 200 px on each axis, and the press began strictly inside size by height.
                // Down (100,80) and up (290,90) give dx 190, which opens it; up (310,90) gives dx
                // 210, which does not.
                if (isTap(touchDownX, upX, touchDownY, upY) && touchDownX > 0 && touchDownY > 0 && touchDownX < size && touchDownY < height)
                    ClockUtils.openWeather(context);
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Check tap event
     */
    private boolean isTap(float downX, float upX, float downY, float upY) {
        if (longPressed) {
            // Don't consider a long press to be a tap as well
            return false;
        }
        float xDisplacement = Math.abs(downX - upX);
        float yDisplacement = Math.abs(downY - upY);
        // The check is per axis: exactly 200 still counts as a tap, and drifting 200 on both axes
        // at once also passes.
        return !(xDisplacement > 200 || yDisplacement > 200);
    }



    /**
     * Handle long click event
     */
    @Override
    public boolean onLongClick(View v) {
        // Set between ACTION_DOWN and ACTION_UP so the coming ACTION_UP is not taken as a tap;
        // returning false reports the click as not consumed.
        longPressed = true;
        Launcher.onWidgetLongClick();
        return false;
    }

    /**
     * Refresh temperature widget
     */
    @Override
    public void refresh() {
        // Rereads the preferences through the same delayed load.
        loadTemperature();
    }

    /**
     * When both w and h are 0, nothing is created and no load is scheduled. tickUnit uses integer
     * division, so widths below 60 give 0, and the strokes and offsets built on it become 0.
     */
    void init(int w, int h, String colorHex) {
        if (w != 0 || h != 0) {
            size = w;
            height = h;
            tickUnit = w / 60;
            arcBounds = new RectF();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
            loadTemperature();
        }
    }

    /**
     * Load temperature
     */
    public void loadTemperature() {
        // The update runs after Constants.REFRESH_DELAY on a Handler tied to the calling thread's
        // Looper. Each call posts a new runnable, and invalidate at the end schedules onDraw with
        // the new values.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                temperature = prefs.getInt(Constants.TEMPERATURE_KEY, Constants.DEFAULT_TEMPERATURE);
                unit = prefs.getString(Constants.TEMPERATURE_UNIT_KEY, Constants.DEFAULT_TEMPERATURE_UNIT);
                displayText = "";
                // Any unit other than C is shown as the converted value followed by the stored
                // unit string.
                if ("C".equalsIgnoreCase(unit)) {
                    displayText = temperature + "\u00b0" + unit;
                } else {
                    displayText = ClockUtils.celsiusToFahrenheit(temperature) + "\u00b0" + unit;
                }

                // Fahrenheit: the value is clamped to ±160, then scaled by 0.781, close to
                // 250/320, so 160 °F maps to about 125°, the scale end. For example, 20 °C
                // converts to 68 °F, giving about 53.1°. A unit that is neither F nor f takes the
                // Celsius path.
                if (unit.equalsIgnoreCase("F")) {
                    needleAngle = ClockUtils.celsiusToFahrenheit(temperature);
                    if (needleAngle < -160) {
                        needleAngle = -160;
                    } else if (needleAngle > 160) {
                        needleAngle = 160;
                    }
                    needleAngle = needleAngle * 0.781;
                } else {
                    // Celsius: the value is clamped to ±40, then scaled by 3.125 degrees per
                    // degree, so 40 maps to 125° and the arc ends at -80°; -50 clamps to -40 and
                    // the arc ends at 170°.
                    needleAngle = temperature;
                    if (needleAngle > 40) {
                        needleAngle = 40;
                    } else if (needleAngle <= -40) {
                        needleAngle = -40;
                    }
                    needleAngle = needleAngle * (250 / (double) 80);
                }
                invalidate();
            }
        }, Constants.REFRESH_DELAY);
    }
}
