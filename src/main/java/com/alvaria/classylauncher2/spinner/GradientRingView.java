/*
 * Fills a disc at the view's centre with a sweep gradient of one colour at varying alpha.
 * configure picks the colour, sizes the disc and puts the SweepGradient shader on the Paint.
 * onDraw only fills the stored bounds, so the look stays fixed until configure runs again.
 */
package com.alvaria.classylauncher2.spinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.widget.RelativeLayout;

import com.alvaria.classylauncher2.utils.Constants;

public class GradientRingView extends RelativeLayout {
    int centerX;
    int centerY;
    private Paint paint;
    RectF bounds;

    public GradientRingView(Context context, int width, int height, String colorHex) {
        super(context);
        configure(width, height, colorHex);
    }

    void configure(int width, int height, String colorHex) {
        if (width == 0 && height == 0) {
            return;
        }
        int unit = width / 60;
        centerX =width / 2;
        centerY =height / 2;
        // The provider is read once here, not on each draw, and its colour replaces the argument.
        if (Constants.colorProvider != null && Constants.colorProvider.getColorHex() != null) {
            colorHex = Constants.colorProvider.getColorHex();
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(unit*3);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStyle(Paint.Style.FILL);
        // The radius comes from centerX alone, so height only moves the centre; for width 600,
        // unit is 10 and the radius is 300 - 30 = 270.
        int radius = centerX - unit*3;
        bounds = new RectF();
        bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        int[] colors = new int[]{
                Color.parseColor("#40" + colorHex),
                Color.parseColor("#59" + colorHex),
                Color.parseColor("#73" + colorHex),
                Color.parseColor("#8C" + colorHex),
                Color.parseColor("#A6" + colorHex),
                Color.parseColor("#D9" + colorHex),
                Color.parseColor("#A6" + colorHex),
                Color.parseColor("#8C" + colorHex),
                Color.parseColor("#73" + colorHex),
                Color.parseColor("#59" + colorHex),
                Color.parseColor("#40" + colorHex),
        };
        // Eleven stops at 0.1 steps pair one-to-one with the colours. Alpha rises to its peak at
        // 0.5, which a SweepGradient places opposite its start angle, then falls back
        // symmetrically.
        float[] pos = new float[]{
                0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f
        };
        SweepGradient gradient = new SweepGradient(centerX, centerY, colors, pos);
        paint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(bounds, 0, 360, true, paint);
    }

}
