/*
 * Draws a one-colour frame icon: a rectangle with its top-left and bottom-right corners cut at 45
 * degrees, filled with a translucent tint and outlined opaquely, plus L-shaped brackets just
 * inside the other two corners. initSize derives every inset from strokeUnit, and onDraw resets
 * and rebuilds the one shared path for each shape.
 */
package com.alvaria.classylauncher2.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

public class FrameIconView extends RelativeLayout {
    String colorHex;
    int width;
    int height;
    int strokeUnit;
    Path path;
    Paint paint;
    public FrameIconView(Context context, int w,int h, String colorHex) {
        super(context);
        this.colorHex = colorHex;
        initSize(w,h);
    }

    /**
     * Fields are set only when a dimension is nonzero; for 0×0, paint and path stay null, and
     * onDraw needs both.
     */
    void initSize(int w,int h)
    {
        if(w!=0 || h!=0)
        {
            width = w;
            height = h;
            // For width 400, strokeUnit is 10, the stroke 10/4 = 2 pixels and each corner cut 30;
            // below 40 pixels every inset and the stroke become 0.
            strokeUnit = width/40;

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(strokeUnit/4);
        paint.setStyle(Paint.Style.FILL);

        // Prefixing 4D as the alpha byte gives a translucent #AARRGGBB form of a six-digit colour;
        // any other length makes parseColor throw.
        paint.setColor(Color.parseColor("#4D"+colorHex));
        path.reset();
        path.moveTo(strokeUnit*3,strokeUnit/2);
        path.lineTo(width-strokeUnit/2,strokeUnit/2);
        path.lineTo(width-strokeUnit/2,strokeUnit);
        path.lineTo(width-strokeUnit/2,height/3);
        path.lineTo(width-strokeUnit/2,height-strokeUnit*3);
        path.lineTo(width-strokeUnit*3,height-strokeUnit/2);
        path.lineTo(strokeUnit/2,height-strokeUnit/2);
        path.lineTo(strokeUnit/2,strokeUnit*3);
        path.lineTo(strokeUnit*3,strokeUnit/2);

        canvas.drawPath(path,paint);

        
        
        // The fill was drawn first so this opaque outline of the same path lies on top of it.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#"+colorHex));
        canvas.drawPath(path,paint);


        path.reset();
        path.moveTo(width-width/4,strokeUnit);
        path.lineTo(width-strokeUnit,strokeUnit);
        path.lineTo(width-strokeUnit,strokeUnit*3);
        canvas.drawPath(path,paint);

        path.reset();
        path.moveTo(width/4,height-strokeUnit);
        path.lineTo(strokeUnit,height-strokeUnit);
        path.lineTo(strokeUnit,height-strokeUnit*3);
        canvas.drawPath(path,paint);
            
    }
}
