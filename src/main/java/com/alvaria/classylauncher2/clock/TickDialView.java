/*
 * Draws a circular dial: a black disc inside an outer ring, an inner ring, 30 tick marks in the
 * band between them, and a translucent band bounded by a third ring. Each ring is drawn by
 * recomputing the shared radius and bounds around the centre and calling drawArc; radii depend
 * only on width, so the height only moves the centre.
 */
package com.alvaria.classylauncher2.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.RelativeLayout;

public class TickDialView extends RelativeLayout {
    Paint paint;

    RectF bounds;

    int width, height;
    int unit;
    int radius;
    String color;

    public TickDialView(Context context, int width, int height, String color) {
        super(context);
        this.color=color;
        initSize(width,height);
    }



    void initSize(int width, int height) {

        if(width!=0||height!=0){
            this.width = width;
            this.height = height;
            unit = width / 60;
            bounds = new RectF();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int x = this.width / 2, y = height / 2;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(unit * 3 / 4);
        // With width 600, unit is 10 and this radius is 300 - 7 = 293, keeping the 7-pixel stroke
        // inside the view.
        radius = this.width / 2 - unit * 3 / 4;
        bounds.set(x - radius, y - radius, x + radius, y + radius);
        // With FILL style a full 360-degree arc fills the whole oval even without useCenter.
        canvas.drawArc(bounds, 0, 360, false, paint);


        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + color));
        paint.setStrokeWidth(unit * 3 / 4);
        radius = this.width / 2 - unit * 3 / 4;
        bounds.set(x - radius, y - radius, x + radius, y + radius);
        canvas.drawArc(bounds, 0, 360, false, paint);


        radius = this.width / 2 - unit * 3 / 4 - this.width / 7;
        bounds.set(x - radius, y - radius, x + radius, y + radius);
        canvas.drawArc(bounds, 0, 360, false, paint);



        // 30 short tick marks, one every 12 degrees
        paint.setStrokeWidth(this.width / 14);
        // Offsetting by width/28, half the width/14 stroke, makes the ticks fill the outer half of
        // the band between the two rings: 293 down to 251 for width 600.
        radius = this.width / 2 - unit * 3 / 4 - this.width / 28;
        bounds.set(x - radius, y - radius, x + radius, y + radius);
        for (int i = 0; i < 30; i++) {
            // Each tick sweeps 1.2 degrees, a tenth of the 12-degree spacing.
            canvas.drawArc(bounds, i * 12, 1.2f, false, paint);
        }

        radius = this.width / 2 - unit * 3 / 4 - this.width / 7 - this.width / 8;
        bounds.set(x - radius, y - radius, x + radius, y + radius);
        paint.setStrokeWidth(unit * 3 / 4);
        canvas.drawArc(bounds, 0, 360, false, paint);



        // "#4d" adds an alpha of 0x4d, so color must be six hex digits here too.
        paint.setColor(Color.parseColor("#4d" + color));
        paint.setStrokeWidth(this.width / 8);
        // Offset by width/16, half of the width/8 stroke, so the band spans from the inner ring to
        // the ring drawn just above.
        radius = this.width / 2 - unit * 3 / 4 - this.width / 7 - this.width / 16;
        bounds.set(x - radius, y - radius, x + radius, y + radius);
        canvas.drawArc(bounds, 0, 360, false, paint);

    }
}
