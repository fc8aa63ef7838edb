/*
 * Draws a shield shape from lines and quadratic curves scaled to the view size. The constructor
 * passes the size and a six-digit hex colour to configure, which sets unit to width/60 and creates
 * the Paint and Path. onDraw reuses them for each figure in turn: the stroked outline, the bottom
 * band, the top band and three stacked circles. Each draw takes the colour from
 * Constants.colorProvider when it supplies one.
 */
package com.alvaria.classylauncher2.shield;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

import com.alvaria.classylauncher2.utils.Constants;

public class ShieldView extends RelativeLayout {
    float width;
    float height;
    Paint paint;
    String colorHex;
    Path path;
    float unit;

    public ShieldView(Context context, int width, int height, String colorHex) {
        super(context);
        configure(width, height, colorHex);
    }

    /**
     * Paint and path are created only past this guard, so onDraw needs an earlier call with a
     * nonzero width or height. Offsets scale with width through unit; height only places the
     * bottom edge and the side curves.
     */
    void configure(float width, float height, String colorHex) {
        if (width == 0 && height == 0) {
            return;
        }
        this.width = width;
        this.height = height;
        unit = width / 60;
        this.colorHex = colorHex;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Constants.colorProvider != null && Constants.colorProvider.getColorHex() != null) {
            colorHex = Constants.colorProvider.getColorHex();
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        path.reset();
        // Worked example with width 120 and height 180: unit is 2, so the top corners sit at x ≈
        // 9.2 and 110.8 with y 0.5, and the side notch reaches the edge at y 10 and comes back in
        // at y 20.
        path.moveTo(width / 13, unit / 4);
        path.lineTo(unit / 4, unit * 5);
        path.lineTo(width / 13, unit * 10);
        path.lineTo(unit / 4, unit * 10 + unit * 6);
        // The control point 3 units in from the edge at mid-height bows the side inward between y
        // = 16 units and height - 4 units.
        path.quadTo(unit * 3, height / 2, unit / 4, height - unit * 4);
        path.lineTo(width / 16, height - unit / 4);
        path.lineTo(width - (width / 16), height - unit / 4);
        path.lineTo(width - unit / 4, height - unit * 4);
        path.quadTo(width - unit * 3, height / 2, width - unit / 4, unit * 10 + unit * 6);
        path.lineTo(width - (width / 13), unit * 10);
        path.lineTo(width - unit / 4, unit * 5);
        path.lineTo(width - (width / 13), unit / 4);
        path.lineTo(width / 13, unit / 4);

        // draw main shield
        canvas.drawPath(path, paint);
        path.reset();
        path.moveTo(unit / 4, height - unit * 4);
        path.lineTo(width / 16, height - unit / 4);
        path.lineTo(width - (width / 16), height - unit / 4);
        path.lineTo(width - unit / 4, height - unit * 4);
        path.lineTo(unit / 4, height - unit * 4);

        // draw bottom band
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#4D" + colorHex));
        canvas.drawPath(path, paint);

        // upper shield
        path.reset();
        path.moveTo(width / 13, unit / 4);
        path.lineTo(unit / 4, unit * 5);
        path.lineTo(width / 13, unit * 10);
        path.lineTo(width - (width / 13), unit * 10);
        path.lineTo(width - unit / 4, unit * 5);
        path.lineTo(width - (width / 13), unit / 4);
        path.lineTo(width / 13, unit / 4);

        // draw upper shield
        canvas.drawPath(path, paint);
        // The disc is drawn black first and then again in the translucent colour, so the band fill
        // beneath is hidden and the disc shows a dark tint; the white disc of radius unit goes on
        // top.
        paint.setColor(Color.BLACK);
        canvas.drawCircle(width / 2, height - unit * 4, unit * 2, paint);
        paint.setColor(Color.parseColor("#4D" + colorHex));
        canvas.drawCircle(width / 2, height - unit * 4, unit * 2, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(width / 2, height - unit * 4, unit, paint);
    }
}
