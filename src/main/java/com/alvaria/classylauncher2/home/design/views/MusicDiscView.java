/*
 * Draws a static dial entirely in onDraw; the constructor only stores the colour and sizes, and
 * nothing here changes them afterwards. Layers go from the outside in: a 210° band between two
 * rims with straight end caps, then a black disc with a ring and four segment arcs, four pointer
 * triangles in the gaps between the segments, and a two-tone hub. Every radius comes from width
 * and unit and is recomputed into the shared radius field before each layer. The worked numbers
 * below all assume width 600 and unit 10.
 */
package com.alvaria.classylauncher2.home.design.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

/**
 * Draws a fixed gauge face in one colour. Radii derive from the constructor width only, so height
 * only sets the vertical centre and a view shorter than its width clips top and bottom.
 */
public class MusicDiscView extends RelativeLayout {
    Paint paint;

    RectF bounds;
    Path path;

    int width, height;
    int unit;
    /**
     * Scratch value: each layer overwrites it before use, and it carries nothing from one draw to
     * the next.
     */
    int radius;
    String color;

    public MusicDiscView(Context context, int width, int height, String color) {
        super(context);
        this.color=color;
        initSize(width,height);
    }



    /**
     * Paint, bounds and path are created only when at least one dimension is non-zero, and onDraw
     * uses them unconditionally. unit is width/60 in integer steps: width 600 gives 10, and
     * anything under 60 gives 0.
     */
    void initSize(int width, int height) {

        if(width!=0||height!=0){
            this.width = width;
            this.height = height;
            unit = width / 60;
            bounds = new RectF();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
        }
    }

    /**
     * color must be six hex digits without '#'. It gets '#' or an alpha byte such as "66" in
     * front, and Color.parseColor throws IllegalArgumentException on anything else.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        // The centre is half of the stored size, (300, 300) for a 600 by 600 view, whatever bounds
        // the layout gives the view.
        int x = width / 2, y = height / 2;

        // This 210° band is width/8 wide and centred width/16 inside the outer rim, so it exactly
        // fills the space between the two thin rims drawn next. For width 600 the band spans 223.5
        // to 298.5, with rims at 223 and 298.
        paint.setStrokeWidth(width / 8);
        radius = width / 2 - unit / 4 - width / 16;
        bounds.set(x - radius, y - radius, x + radius, y + radius);
        // Black goes down first so the 0x66 translucent tint shows over black, not over whatever
        // is behind the view.
        paint.setColor(Color.BLACK);
        // Android arcs start at 3 o'clock and sweep clockwise, so starting at 120° and sweeping
        // 210° ends at 330°.
        canvas.drawArc(bounds, 120, 210, false, paint);

        paint.setColor(Color.parseColor("#66" + color));
        canvas.drawArc(bounds, 120, 210, false, paint);

        // unit/3 is 3 for width 600. Below width 180 it is 0, which Android draws as a one-pixel
        // hairline.
        paint.setStrokeWidth(unit / 3);
        paint.setColor(Color.parseColor("#" + color));
        // Both rims reuse the 3-pixel stroke and the band's 120° start and 210° sweep.
        radius = width / 2 - unit / 4;
        bounds.set(x - radius, y - radius, x + radius, y + radius);
        canvas.drawArc(bounds, 120, 210, false, paint);

        radius = width / 2 - unit / 4 - width / 8;
        bounds.set(x - radius, y - radius, x + radius, y + radius);
        canvas.drawArc(bounds, 120, 210, false, paint);


        paint.setColor(Color.parseColor("#" + color));
        radius = width / 2 - unit / 4;
        // l is the inner rim's radius, so each cap runs from the inner rim (223) to the outer rim
        // (298).
        int l = width / 2 - unit / 4 - width / 8;

        // These radial lines close the band's ends at 2π/3 (120°) and 11π/6 (330°), matching the
        // arcs. y grows downward, so a positive sine lands below centre.
        int oy1 = (int) (y + (l * Math.sin(Math.PI * 2 / 3)));
        int ox1 = (int) (x + (l * Math.cos(Math.PI * 2 / 3)));
        int y1 = (int) (y + (radius * Math.sin(Math.PI * 2 / 3)));
        int x1 = (int) (x + (radius * Math.cos(Math.PI * 2 / 3)));
        path.reset();
        path.moveTo(ox1, oy1);
        path.lineTo(x1, y1);
        canvas.drawPath(path, paint);

        // This is the 330° end. The sine is negative there, so this cap lies above centre, to the
        // right.
        int oy2 = (int) (y + (l * Math.sin(Math.PI * 11 / 6)));
        int ox2 = (int) (x + (l * Math.cos(Math.PI * 11 / 6)));
        int y2 = (int) (y + (radius * Math.sin(Math.PI * 11 / 6)));
        int x2 = (int) (x + (radius * Math.cos(Math.PI * 11 / 6)));
        path.reset();
        path.moveTo(ox2, oy2);
        path.lineTo(x2, y2);
        canvas.drawPath(path, paint);

        // A disc of radius 208, 15 inside the inner rim, is filled black and then outlined in the
        // colour with the 3-pixel stroke still set.
        radius = width / 2 - unit / 4 - width / 8 - unit * 3 / 2;
        bounds.set(x - radius, y - radius, x + radius, y + radius);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        canvas.drawArc(bounds, 0, 360, false, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + color));
        canvas.drawArc(bounds, 0, 360, false, paint);

        // A second ring sits 60 pixels further in, at 148.
        radius = width / 2 - unit / 4 - width / 8 - unit * 3 / 2 - width/10;
        bounds.set(x - radius, y - radius, x + radius, y + radius);
        canvas.drawArc(bounds, 0, 360, false, paint);
        // The four 50° segments start 90° apart, leaving 40° gaps centred on 0°, 90°, 180° and
        // 270°, where the pointer triangles sit.
        paint.setStrokeWidth((width/10-unit)/2);
        // The segment stroke is 25 and its radius 148 + 25 = 173, so the segments span 160.5 to
        // 185.5, between the ring at 148 and the disc edge at 208.
        radius = width / 2 - unit / 4 - width / 8 - unit * 3 / 2 - width/10+(width/10-unit)/2;
        bounds.set(x - radius, y - radius, x + radius, y + radius);
        canvas.drawArc(bounds, -70, 50, false, paint);
        canvas.drawArc(bounds, 20, 50, false, paint);
        canvas.drawArc(bounds, 110, 50, false, paint);
        canvas.drawArc(bounds, 200, 50, false, paint);



        // Four pointer triangles (top, bottom, right, left), each spanning 20 degrees on the ring
        paint.setStrokeWidth(unit / 3);
        // Base corners sit 158 from centre and the apex 188 from centre, both inside the black
        // disc of radius 208.
        radius = width / 2 - unit / 4 - width / 8 - unit / 2 - width/10;
        l = width / 2 - unit / 4 - width / 8 - unit*7/2;

        // The base corners lie 10° either side of the pointer direction. For width 600 the apex at
        // l (188) is farther out than the base radius (158), so the triangle points outward.
        oy1 = (int) (y + (radius * Math.sin(Math.PI * -100 / 180)));
        ox1 = (int) (x + (radius * Math.cos(Math.PI * -100 / 180)));
        y1 = (int) (y + (radius * Math.sin(Math.PI * -80 / 180)));
        x1 = (int) (x + (radius * Math.cos(Math.PI * -80 / 180)));
        // First comes an open outline: two edges from the base corners to the apex, with no base
        // edge.
        path.reset();
        path.moveTo(ox1, oy1);
        path.lineTo(x, y-l);
        path.lineTo(x1, y1);
        canvas.drawPath(path, paint);
        // The same edges are traced again on a reset path so the fill starts clean, and the curve
        // back to the first corner closes it.
        path.reset();
        path.moveTo(ox1, oy1);
        path.lineTo(x, y-l);
        path.lineTo(x1, y1);
        // The fill closes through a control point unit/2 beyond the base, and it is drawn after
        // the outline so the 0x80 fill overlays it.
        path.quadTo(x, y-radius-unit/2, ox1, oy1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#80" + color));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + color));


        // The radii are the same as for the top pointer. Only the base angles change, to 100° and
        // 80°, both below centre.
        radius = width / 2 - unit / 4 - width / 8 - unit / 2 - width/10;
        l = width / 2 - unit / 4 - width / 8 - unit*7/2;

        oy1 = (int) (y + (radius * Math.sin(Math.PI * 100 / 180)));
        ox1 = (int) (x + (radius * Math.cos(Math.PI * 100 / 180)));
        y1 = (int) (y + (radius * Math.sin(Math.PI * 80 / 180)));
        x1 = (int) (x + (radius * Math.cos(Math.PI * 80 / 180)));
        path.reset();
        path.moveTo(ox1, oy1);
        path.lineTo(x, y+l);
        path.lineTo(x1, y1);
        canvas.drawPath(path, paint);
        path.reset();
        path.moveTo(ox1, oy1);
        path.lineTo(x, y+l);
        path.lineTo(x1, y1);
        path.quadTo(x, y+radius+unit/2, ox1, oy1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#80" + color));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + color));

        radius = width / 2 - unit / 4 - width / 8 - unit / 2 - width/10;
        l = width / 2 - unit / 4 - width / 8 - unit*7/2;

        // The right pointer's base corners lie at -10° and 10°, either side of 3 o'clock.
        oy1 = (int) (y + (radius * Math.sin(Math.PI * -10 / 180)));
        ox1 = (int) (x + (radius * Math.cos(Math.PI * -10 / 180)));
        y1 = (int) (y + (radius * Math.sin(Math.PI * 10 / 180)));
        x1 = (int) (x + (radius * Math.cos(Math.PI * 10 / 180)));
        path.reset();
        path.moveTo(ox1, oy1);
        path.lineTo(x+l, y);
        path.lineTo(x1, y1);
        canvas.drawPath(path, paint);
        path.reset();
        path.moveTo(ox1, oy1);
        path.lineTo(x+l, y);
        path.lineTo(x1, y1);
        // Each control point lies unit/2 beyond the base along the pointer's own axis, so the
        // closing curve always bulges toward the apex.
        path.quadTo(x+radius+unit/2, y, ox1, oy1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#80" + color));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + color));

        radius = width / 2 - unit / 4 - width / 8 - unit / 2 - width/10;
        l = width / 2 - unit / 4 - width / 8 - unit*7/2;

        // The left pointer's base corners lie at 170° and 190°, either side of 9 o'clock.
        oy1 = (int) (y + (radius * Math.sin(Math.PI * 170 / 180)));
        ox1 = (int) (x + (radius * Math.cos(Math.PI * 170 / 180)));
        y1 = (int) (y + (radius * Math.sin(Math.PI * 190 / 180)));
        x1 = (int) (x + (radius * Math.cos(Math.PI * 190 / 180)));
        path.reset();
        path.moveTo(ox1, oy1);
        path.lineTo(x-l, y);
        path.lineTo(x1, y1);
        canvas.drawPath(path, paint);
        path.reset();
        path.moveTo(ox1, oy1);
        path.lineTo(x-l, y);
        path.lineTo(x1, y1);
        path.quadTo(x-radius-unit/2, y, ox1, oy1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#80" + color));
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + color));


        paint.setStrokeWidth(unit / 3);
        // The hub uses width/7 instead of the chain above: 85 for width 600, well inside the ring
        // at 148.
        radius = width / 7;
        bounds.set(x - radius, y - radius, x + radius, y + radius);
        canvas.drawArc(bounds, 0, 360, false, paint);


        // The inner hub ring is at 85 - 15 = 70.
        radius = width / 7  - unit * 3 / 2;
        bounds.set(x - radius, y - radius, x + radius, y + radius);
        canvas.drawArc(bounds, 0, 360, false, paint);

        paint.setStrokeWidth(unit * 3 / 2);
        // unit*3/2/2 truncates twice (width 600 gives 15, then 7), which centres this
        // unit*3/2-wide band between the two hub rings.
        radius = width / 7  - unit * 3 / 2 / 2;
        bounds.set(x - radius, y - radius, x + radius, y + radius);
        // The 250° part uses alpha 0x80 and the 110° part 0x4d, so they read as two shades over
        // the black disc.
        paint.setColor(Color.parseColor("#80" + color));
        // The 250° clockwise sweep and the 110° counter-clockwise sweep both start at 270° and
        // meet at 160°, so together they cover the full circle in two tones.
        canvas.drawArc(bounds, 270, 250, false, paint);
        paint.setColor(Color.parseColor("#4d" + color));
        canvas.drawArc(bounds, 270, -110, false, paint);
    }
}
