/*
 * Draws two thin concentric rings and one thick translucent arc, centred in the view. configure
 * derives a stroke unit of width/40 and a radius fitted to the shorter side, and creates the Paint
 * and the bounds rectangle. onDraw sets the stroke width and colour again before each figure
 * because the one Paint is changed partway through the draw.
 */
package com.alvaria.classylauncher2.spinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.RelativeLayout;

public class ArcRingView extends RelativeLayout {
    int radius;
    int centerX;
    int centerY;
    int strokeWidth;
    RectF bounds;
    Paint paint;
    String colorHex;

    public ArcRingView(Context context, int width, int height, String colorHex) {
        super(context);
        this.colorHex = colorHex;
        configure(width, height, colorHex);
    }

    void configure(int width, int height, String colorHex) {
        if (width == 0 && height == 0) {
            return;
        }
        this.colorHex = colorHex;
        int unit = width / 40;
        strokeWidth = unit;
        centerX=width / 2;
        centerY=height / 2;
        // Half the shorter side, less half a stroke: for 400×300, strokeWidth is 10, the centre is
        // (200,150) and the radius is 150 - 5 = 145.
        if(height<width) {
            radius =  centerY - strokeWidth / 2;
        } else {
            radius =  centerX - strokeWidth / 2;
        }
        bounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth/2);
        paint.setColor(Color.parseColor("#" + colorHex));
    }

    /**
     * The style is set here because configure never sets it. The colour comes from the
     * last configure's colorHex, not the provider.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(strokeWidth/2);
        paint.setStyle(Paint.Style.STROKE);
        // With radius 145 the rings fall at 145 - 36 = 109 and 145 - 48 = 97, each 5 wide (integer
        // half of strokeWidth).
        int innerCircleRadius =  radius - radius / 4;
        bounds.set(centerX - innerCircleRadius, centerY - innerCircleRadius, centerX + innerCircleRadius, centerY + innerCircleRadius);
        canvas.drawArc(bounds, 0, 360, false, paint);

        innerCircleRadius =  radius - radius / 3;
        bounds.set(centerX - innerCircleRadius, centerY - innerCircleRadius, centerX + innerCircleRadius, centerY + innerCircleRadius);
        canvas.drawArc(bounds, 0, 360, false, paint);

        // The arc at radius 145 - 29 = 116 is 85 wide (10*17/2), so it covers both rings; it
        // starts at 260° and sweeps -80, spanning 180° to 260°.
        paint.setStrokeWidth(strokeWidth*17/2);
        paint.setColor(Color.parseColor("#80" + colorHex));
        innerCircleRadius =  radius - radius / 5;
        bounds.set(centerX - innerCircleRadius, centerY - innerCircleRadius, centerX + innerCircleRadius, centerY + innerCircleRadius);
        canvas.drawArc(bounds, 260, -80, false, paint);
    }
}
