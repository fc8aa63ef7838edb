/*
 * Draws a slider icon: a horizontal line across the middle of the view, inset one strokeUnit from
 * each side, with a filled dot at each end. initSize sets the size-derived values and creates the
 * paint and path that onDraw needs; with both dimensions zero they stay null.
 */
package com.alvaria.classylauncher2.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

public class SliderIconView extends RelativeLayout {

    String colorHex;
    Path path;
    Paint paint;
    int width;
    int strokeUnit;
    int height;
    public SliderIconView(Context context, int w,int h, String colorHex) {
        super(context);
        this.colorHex = colorHex;
        initSize(w,h);
    }

    void initSize(int w,int h)
    {
        if(w!=0 || h!=0)
        {
            width = w;
            height = h;
            // For width 300, strokeUnit is 10, giving a 2-pixel line and end dots of radius 5
            // centred 10 pixels in from each side.
            strokeUnit = width/30;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(strokeUnit/4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#"+colorHex));
        path.reset();
        path.moveTo(strokeUnit,height/2);
        path.lineTo(width-strokeUnit,height/2);
        canvas.drawPath(path,paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(strokeUnit,height/2,strokeUnit/2,paint);
        canvas.drawCircle(width-strokeUnit,height/2,strokeUnit/2,paint);   
    }
}
