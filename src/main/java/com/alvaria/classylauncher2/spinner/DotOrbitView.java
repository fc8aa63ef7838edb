/*
 * Draws an orbit figure: two faint concentric circles, three solid arc segments on the outer
 * circle, and twelve small dots in the gap between the circles. configure fixes unit at width/30,
 * the centre and an outer radius from the shorter side, and creates the Paint and RectF. onDraw
 * changes colour, style and stroke width on that one Paint between figures, so each group depends
 * on the settings made just before it.
 */
package com.alvaria.classylauncher2.spinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.RelativeLayout;

public class DotOrbitView extends RelativeLayout {
    Paint paint;
    int radius;
    int centerX;
    int centerY;
    RectF bounds;
    int width;
    int height;
    int unit;
    String colorHex;

    public DotOrbitView(Context context, int width, int height, String colorHex) {
        super(context);
        this.colorHex = colorHex;
        configure(width, height, colorHex);
    }

    void configure(int width, int height, String colorHex) {
        if (width == 0 && height == 0) {
            return;
        }
        this.width = width;
        this.height = height;
        this.colorHex = colorHex;
        unit = width / 30;
        centerX =width / 2;
        centerY =height / 2;
        // Half the shorter side less one unit: for 300×300, unit is 10 and radius is 150 - 10 =
        // 140, so the inner circle in onDraw is 140 - 30 = 110.
        if(width<height) {
            radius =  width/2 - unit;
        } else {
            radius =  height/2 - unit;
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int innerCircleRadius =  radius - unit*3;
        paint.setColor(Color.parseColor("#80" + colorHex));
        paint.setStyle(Paint.Style.STROKE);
        // unit/5 is integer division, so a width under 150 makes unit less than 5, and both this
        // stroke and the dot radius below become 0.
        paint.setStrokeWidth(unit/5);
        canvas.drawCircle(centerX, centerY, radius, paint);
        canvas.drawCircle(centerX, centerY, innerCircleRadius, paint);

        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(unit);
        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Angles run clockwise from the positive x axis: these arcs cover -45° to 0°, 10° to 60°
        // and 120° to 240° of the outer circle, each one unit wide.
        canvas.drawArc(bounds, -45, 45, false, paint);
        canvas.drawArc(bounds, 10, 50, false, paint);
        canvas.drawArc(bounds, 120, 120, false, paint);

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(unit/5);
        // dots around the inner circle
        canvas.drawCircle((float) (centerX +(innerCircleRadius + unit*2) * Math.sin(0)),  (float) (centerY +(innerCircleRadius + unit*2) * Math.cos(0)), unit/5, paint);
        canvas.drawCircle((float) (centerX +(innerCircleRadius + unit*2) * Math.sin(Math.PI)),  (float) (centerY +(innerCircleRadius + unit*2) * Math.cos(Math.PI)), unit/5, paint);
        canvas.drawCircle((float) (centerX +(innerCircleRadius + unit*2) * Math.sin(Math.PI / 2)),  (float) (centerY +(innerCircleRadius + unit*2) * Math.cos(Math.PI / 2)), unit/5, paint);
        canvas.drawCircle((float) (centerX +(innerCircleRadius + unit*2) * Math.sin(11*Math.PI / 18)),  (float) (centerY +(innerCircleRadius + unit*2) * Math.cos(11*Math.PI / 18)), unit/5, paint);
        canvas.drawCircle((float) (centerX +(innerCircleRadius + unit*2) * Math.sin(13*Math.PI / 18)),  (float) (centerY +(innerCircleRadius + unit*2) * Math.cos(13*Math.PI / 18)), unit/5, paint);
        canvas.drawCircle((float) (centerX +(innerCircleRadius + unit*2) * Math.sin(7*Math.PI / 18)),  (float) (centerY +(innerCircleRadius + unit*2) * Math.cos(7*Math.PI / 18)), unit/5, paint);
        canvas.drawCircle((float) (centerX +(innerCircleRadius + unit*2) * Math.sin(5*Math.PI / 18)),  (float) (centerY +(innerCircleRadius + unit*2) * Math.cos(5*Math.PI / 18)), unit/5, paint);
        canvas.drawCircle((float) (centerX +(innerCircleRadius + unit*2) * Math.sin(3*Math.PI / 2)),  (float) (centerY +(innerCircleRadius + unit*2) * Math.cos(3*Math.PI / 2)), unit/5, paint);
        canvas.drawCircle((float) (centerX +(innerCircleRadius + unit*2) * Math.sin(25*Math.PI / 18)),  (float) (centerY +(innerCircleRadius + unit*2) * Math.cos(25*Math.PI / 18)), unit/5, paint);
        canvas.drawCircle((float) (centerX +(innerCircleRadius + unit*2) * Math.sin(23*Math.PI / 18)),  (float) (centerY +(innerCircleRadius + unit*2) * Math.cos(23*Math.PI / 18)), unit/5, paint);
        canvas.drawCircle((float) (centerX +(innerCircleRadius + unit*2) * Math.sin(29*Math.PI / 18)),  (float) (centerY +(innerCircleRadius + unit*2) * Math.cos(29*Math.PI / 18)), unit/5, paint);
        canvas.drawCircle((float) (centerX +(innerCircleRadius + unit*2) * Math.sin(31*Math.PI / 18)),  (float) (centerY +(innerCircleRadius + unit*2) * Math.cos(31*Math.PI / 18)), unit/5, paint);
    }

}
