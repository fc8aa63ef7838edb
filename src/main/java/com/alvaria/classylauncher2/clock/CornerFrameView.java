/*
 * Draws a decorative frame scaled from one unit, a fortieth of the width: two mirrored side
 * brackets, top and bottom rules, dots at the bracket ends, four translucent corner shapes and
 * thick rounded edge bars. The constructor stores the colour and sizes, and onDraw reuses one Path
 * and one Paint for every group, resetting the path between groups and switching style, stroke
 * width and colour as it goes.
 */
package com.alvaria.classylauncher2.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

public class CornerFrameView extends RelativeLayout {
    Paint paint;

    Path path;

    int width, height;
    /**
     * Integer width / 40, so a width of 400 gives 10; every offset, radius and stroke width in
     * onDraw derives from it.
     */
    int unit;
    String color;

    public CornerFrameView(Context context, int width, int height, String color) {
        super(context);
        this.color=color;
        initSize(width,height);
    }



    void initSize(int width, int height) {

        // Paint and path are created only when at least one size is non-zero.
        if(width!=0||height!=0){
            this.width = width;
            this.height = height;
            unit = width / 40;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStrokeWidth(unit/6);
        paint.setStyle(Paint.Style.STROKE);
        // "#" is prepended here and "#66" later, so color must be exactly six hex digits for both
        // forms to parse; the "#66" form adds an alpha of 0x66 for the fills.
        paint.setColor(Color.parseColor("#" + color));
        path.reset();
        // Left bracket: from the top dot down, slanting out to x = unit/4 at 4 units, down the
        // edge, then back in to the bottom dot; the path after the next moveTo mirrors it about
        // the width.
        path.moveTo(unit*2,unit/2);
        path.lineTo(unit*2,unit*3);
        path.lineTo(unit/4,unit*4);
        path.lineTo(unit/4,height-unit*4);
        path.lineTo(unit*2,height-unit*3);
        path.lineTo(unit*2,height-unit/2);
        path.moveTo(width-unit*2,unit/2);
        path.lineTo(width-unit*2,unit*3);
        path.lineTo(width-unit/4,unit*4);
        path.lineTo(width-unit/4,height-unit*4);
        path.lineTo(width-unit*2,height-unit*3);
        path.lineTo(width-unit*2,height-unit/2);
        canvas.drawPath(path,paint);

        path.reset();
        // unit*3/2 multiplies before dividing, so with unit 10 the rules sit at y = 15 and height
        // - 15.
        path.moveTo(unit*2,unit*3/2);
        path.lineTo(width-unit*2,unit*3/2);
        path.moveTo(unit*2,height-unit*3/2);
        path.lineTo(width-unit*2,height-unit*3/2);
        canvas.drawPath(path,paint);

        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(unit*2,unit/2,unit/3,paint);
        canvas.drawCircle(width-unit*2,unit/2,unit/3,paint);
        canvas.drawCircle(width-unit*2,height-unit/2,unit/3,paint);
        canvas.drawCircle(unit*2,height-unit/2,unit/3,paint);


        paint.setColor(Color.parseColor("#66" + color));
        path.reset();
        path.moveTo(unit*4,unit*3/2);
        path.lineTo(unit*5,unit*5);
        path.lineTo(unit*8,unit*5);
        path.lineTo(unit*7,unit*3/2);
        path.close();
        // Each corner shape is a slanted quadrilateral from its rule to 5 units in, mirrored for
        // the bottom and for the right side.
        path.moveTo(unit*4,height-unit*3/2);
        path.lineTo(unit*5,height-unit*5);
        path.lineTo(unit*8,height-unit*5);
        path.lineTo(unit*7,height-unit*3/2);
        path.close();
        path.moveTo(width-unit*4,unit*3/2);
        path.lineTo(width-unit*5,unit*5);
        path.lineTo(width-unit*8,unit*5);
        path.lineTo(width-unit*7,unit*3/2);
        path.close();
        path.moveTo(width-unit*4,height-unit*3/2);
        path.lineTo(width-unit*5,height-unit*5);
        path.lineTo(width-unit*8,height-unit*5);
        path.lineTo(width-unit*7,height-unit*3/2);
        path.close();
        canvas.drawPath(path,paint);

        // The same closed path is stroked after filling, so each corner shape gets a full-colour
        // outline over its translucent fill.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + color));
        canvas.drawPath(path,paint);

        paint.setStrokeWidth(unit/2);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        path.reset();
        // Round caps and joins on a half-unit stroke give pill-shaped bars on the middle third of
        // each outer edge.
        path.moveTo(unit/4,height/3);
        path.lineTo(unit/4,height-height/3);
        path.moveTo(width-unit/4,height/3);
        path.lineTo(width-unit/4,height-height/3);
        canvas.drawPath(path,paint);
    }
}
