/*
 * Draws a four-pointed star icon: at top, bottom, right and left, a spike spans 20° of the rim and
 * dents inward to a tip. Each spike repeats one pattern: compute its two rim points, stroke the
 * dent in the opaque colour, then rebuild the same path, close it with a quadratic curve back to
 * the first rim point, and fill it with a translucent tint. The angle and point fields and the
 * path are scratch state overwritten for every spike.
 */
package com.alvaria.classylauncher2.clock;

import static java.lang.Math.cos;
import static java.lang.Math.sin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

public class StarIconView extends RelativeLayout {
    String colorHex;
    int centerX;
    int centerY;
    int width;
    int height;
    int strokeUnit;
    Path path;
    int radius;
    Paint paint;
    private double angle;
    private double angleEnd;
    private double x1;
    private double y1;
    private double x2;
    private double y2;
    public StarIconView(Context context, int w, int h, String colorHex) {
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
            // For width 600, strokeUnit is 10, the stroke 30/4 = 7 pixels and the radius 300 - 2 =
            // 298.
            strokeUnit = width/60;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStrokeWidth(strokeUnit*3/4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#"+colorHex));
        centerX = width/2;
        centerY = height/2;
        // The radius comes from width alone while centerY is height/2, so the top and bottom
        // spikes sit that far above and below the middle whatever the height.
        radius = width/2-strokeUnit/4;

        // With y pointing down, -80° and -100° lie on either side of straight up, so this first
        // spike is the top one.
        angle = -80*Math.PI/180;
        x1 = centerX + radius*cos(angle);
        y1 = centerY + radius*sin(angle);
        angleEnd = -100*Math.PI/180;
        x2 = centerX + radius*cos(angleEnd);
        y2 = centerY + radius*sin(angleEnd);
        path.reset();
        path.moveTo((int)x1,(int)y1);
        // The tip points inward, strokeUnit*4 in from the rim.
        path.lineTo(centerX,centerY - radius+strokeUnit*4);
        path.lineTo((int)x2,(int)y2);
    
        canvas.drawPath(path,paint);

        paint.setStyle(Paint.Style.FILL);
        // Prefixing 4d as the alpha byte gives a translucent form of the six-digit colour.
        paint.setColor(Color.parseColor("#4d"+colorHex));
        path.reset();
        path.moveTo((int)x1,(int)y1);
        path.lineTo(centerX,centerY - radius+strokeUnit*4);
        path.lineTo((int)x2,(int)y2);

        // The curve's control point sits on the spike's axis strokeUnit/2 inside the rim, between
        // the two rim points.
        path.quadTo(centerX,centerY - radius+strokeUnit/2,(int)x1,(int)y1);

        canvas.drawPath(path,paint);

        paint.setStyle(Paint.Style.STROKE);
        // Back to the opaque colour and stroke style, which the fill had replaced.
        paint.setColor(Color.parseColor("#"+colorHex));
        // 80° and 100° straddle straight down, giving the bottom spike.
        angle = 80*Math.PI/180;
        x1 = centerX + radius*cos(angle);
        y1 = centerY + radius*sin(angle);
        angleEnd = 100*Math.PI/180;
        x2 = centerX + radius*cos(angleEnd);
        y2 = centerY + radius*sin(angleEnd);
        path.reset();
        path.moveTo((int)x1,(int)y1);
        path.lineTo(centerX,centerY + radius-strokeUnit*4);
        path.lineTo((int)x2,(int)y2);
        canvas.drawPath(path,paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#4d"+colorHex));
        path.reset();
        path.moveTo((int)x1,(int)y1);
        path.lineTo(centerX,centerY + radius-strokeUnit*4);
        path.lineTo((int)x2,(int)y2);

        path.quadTo(centerX,centerY + radius-strokeUnit/2,(int)x1,(int)y1);

        canvas.drawPath(path,paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#"+colorHex));

        // -10° and 10° straddle the positive x axis: the right spike, with its tip and curve
        // control moved along x instead of y.
        angle = -10*Math.PI/180;
        x1 = centerX + radius*cos(angle);
        y1 = centerY + radius*sin(angle);
        angleEnd = 10*Math.PI/180;
        x2 = centerX + radius*cos(angleEnd);
        y2 = centerY + radius*sin(angleEnd);
        path.reset();
        path.moveTo((int)x1,(int)y1);
        path.lineTo(centerX + radius-strokeUnit*4,centerY);
        path.lineTo((int)x2,(int)y2);
        canvas.drawPath(path,paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#4d"+colorHex));
        path.reset();
        path.moveTo((int)x1,(int)y1);
        path.lineTo(centerX + radius-strokeUnit*4,centerY);
        path.lineTo((int)x2,(int)y2);

        path.quadTo(centerX + radius-strokeUnit/2,centerY,(int)x1,(int)y1);

        canvas.drawPath(path,paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#"+colorHex));
        // 170° and 190° straddle the negative x axis, giving the left spike.
        angle = 170*Math.PI/180;
        x1 = centerX + radius*cos(angle);
        y1 = centerY + radius*sin(angle);
        angleEnd = 190*Math.PI/180;
        x2 = centerX + radius*cos(angleEnd);
        y2 = centerY + radius*sin(angleEnd);
        path.reset();
        path.moveTo((int)x1,(int)y1);
        path.lineTo(centerX - radius+strokeUnit*4,centerY);
        path.lineTo((int)x2,(int)y2);
        canvas.drawPath(path,paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#4d"+colorHex));
        path.reset();
        path.moveTo((int)x1,(int)y1);
        path.lineTo(centerX - radius+strokeUnit*4,centerY);
        path.lineTo((int)x2,(int)y2);

        path.quadTo(centerX - radius+strokeUnit/2,centerY,(int)x1,(int)y1);

        canvas.drawPath(path,paint);
    }
}
