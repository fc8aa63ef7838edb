/*
 * Draws a 60° pie wedge from 12 o'clock clockwise to 2 o'clock, shaded by a sweep gradient that
 * grows more opaque along the sweep, plus a 1° tick just beyond it. The colour is six hex digits,
 * which onDraw prefixes with '#' or an alpha byte.
 */
package com.alvaria.classylauncher2.home.design.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.widget.RelativeLayout;

public class RotatingRingView extends RelativeLayout {
    /**
     * strokeUnit is 10 for width 600, so the stroke is 2 and the wedge radius 298.
     */
    int width,height,strokeUnit;
    Paint paint;
    RectF bounds;
    String color;

    public RotatingRingView(final Context context,final int width, int height, String color) {
        super(context);
        this.color=color;
        setSize(width, height);
    }

    /**
     * strokeUnit is width/60. Zero width and height leave paint and bounds unset.
     */
    void setSize(final int width, final int height) {
        if (width == 0 && height == 0)
            return;
        this.width = width;
        this.height = height;
        strokeUnit = width / 60;
        bounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(strokeUnit/4);
        int centerX = width/2;
        int centerY = height/2;
        paint.setColor(Color.parseColor("#"+color));
        paint.setStyle(Paint.Style.FILL);
        int radius = width/2-strokeUnit/4;
        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Only the part from 0.75 onward falls inside the wedge. The stretch before it, which goes
        // from opaque to faint, is never drawn.
        int colors[] = {Color.parseColor("#"+color),
                Color.parseColor("#1A"+color), Color.parseColor("#59"+color),
                Color.parseColor("#8C"+color), Color.parseColor("#D9"+color),
                Color.parseColor("#D9"+color),};
        // Positions are fractions of a full turn from 3 o'clock. 0.75 is 270 degrees, the wedge
        // start at -90, and each step adds 20 degrees up to 0.9167 at 330, the wedge end. Alpha
        // therefore ramps 1A, 59, 8C, D9 across the 60 degree wedge.
        float positions[] = {0, 0.75f, 0.805555556f,0.861111111f,0.916666667f,1.0f};
        SweepGradient sg = new SweepGradient(centerX, centerY, colors, positions);
        paint.setShader(sg);
        // With useCenter true the arc's ends join the centre, which gives a filled pie slice.
        canvas.drawArc(bounds, -90, 60, true, paint);
        // Cleared so the tick below uses the plain colour. The 1 degree tick sits just past the
        // wedge's end at -30.
        paint.setShader(null);

        paint.setColor(Color.parseColor("#"+color));
        paint.setStyle(Paint.Style.STROKE);
        // The tick is drawn as a stroked 2-pixel arc, not a slice, so it is a short curve on the
        // rim.
        canvas.drawArc(bounds, -29, 1, false, paint);
    }
}
