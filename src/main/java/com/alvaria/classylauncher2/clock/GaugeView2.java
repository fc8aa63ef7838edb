/*
 * Draws a fixed decorative gauge made of three parts. The first is the top half of a large circle
 * centered below the view. The second is a black-filled circle with an outlined arc near the large
 * circle's upper right. The third is a set of short arcs, connector lines and dots along its upper
 * left. Every draw recomputes the same shapes from width, height and color. onDraw reuses the
 * centerX, centerY, radius, angle and point fields as scratch values and overwrites them step by
 * step, so the order of its blocks matters.
 */
package com.alvaria.classylauncher2.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

public class GaugeView2 extends RelativeLayout{

    Paint paint;
    RectF bounds;
    Path path;
    private double pointX;
    private double pointY;
    private double point2X;
    private double point2Y;
    private  double angle;
    private  double angle2;

    /**
     * Base unit for line and dot sizes: width/60 with integer division, which is 0 when width is
     * under 60.
     */
    int strokeWidth;

    int centerX;
    int centerY;
    int width;
    int height;
    int radius;

    /**
     * Hex color without the leading '#'. onDraw adds the '#' before Color.parseColor, which throws
     * IllegalArgumentException for text it cannot parse.
     */
    String color;

    public GaugeView2(Context context, int width,int height, String color){
        super(context);
        this.color = color;
        init(width,height);
    }

    void init(int width, int height){
        bounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        // Only zero by zero is skipped. Then the sizes stay zero and a draw shows nothing.
        if ((width == 0) && (height == 0)) {
            return;
        }
        this.width = width;
        this.height = height;
        strokeWidth = width/60;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer division, so a strokeWidth of 10 gives a line width of 2.
        paint.setStrokeWidth(strokeWidth/4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#"+color));
        // The big circle is centered twice the height below the top, with radius 1.75 × height, so
        // only its top shows. For 600×200 the center is (300, 400), the radius is 350 and the
        // arc's top touches y = 50. A start of 0 with sweep -180 draws from the 3 o'clock side
        // over the top to the 9 o'clock side.
        centerX = width/2;
        centerY = 2*height;
        radius = height*2-height/4;
        bounds.set(centerX-radius, centerY-radius, centerX+radius, centerY+radius);
        canvas.drawArc(bounds, 0, -180, false, paint);


        // Angles are in radians, with 0 pointing right and negative values going up, matching
        // drawArc's degrees. In the 600×200 example the point at -68° is about (431, 75). The
        // small circle then centers at (431, 105), and its radius of 600 - 431 - 10 = 159 reaches
        // to one stroke unit short of the right edge.
        angle = (-68)*Math.PI/180;
        pointX = centerX+radius*Math.cos(angle);
        pointY = centerY+radius*Math.sin(angle);
        centerX = (int)pointX;
        centerY = (int)pointY+3*strokeWidth;
        radius =  (width)-(int)pointX-strokeWidth;

        bounds.set(centerX-radius, centerY-radius, centerX+radius, centerY+radius);

        // The black fill comes first so it covers the big arc beneath it. Then part of the same
        // circle is outlined, starting at 17.5° and sweeping -168°.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        canvas.drawArc(bounds, 0, 360, false, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#"+color));
        canvas.drawArc(bounds, 17.5f, -168, false, paint);

        // Restores the big circle's center before the details that follow; without this they would
        // be placed around the small circle.
        centerX = width/2;
        centerY = 2*height;
        // The outer radius sits width/22 beyond the big arc (radius2), and this arc spans -100° to
        // -120.2°. The two lines join its ends to the big arc at -98° and -122°, slanting outward.
        radius = 2*height - height/4 + width/22;
        int radius2 = 2*height - height/4;
        bounds.set(centerX-radius, centerY-radius, centerX+radius, centerY+radius);
        canvas.drawArc(bounds, -80-(20), -20.2f, false, paint);
        angle = (-98)*Math.PI/180;
        pointX = centerX+radius2*Math.cos(angle);
        pointY = centerY+radius2*Math.sin(angle);
        angle2 = (-100)*Math.PI/180;
        point2X = centerX+radius*Math.cos(angle2);
        point2Y = centerY+radius*Math.sin(angle2);


        path.reset();
        path.moveTo((int)pointX,(int)pointY);
        path.lineTo((int)point2X,(int)point2Y);
        canvas.drawPath(path, paint);

        angle = (-120.1)*Math.PI/180;
        pointX = centerX+radius*Math.cos(angle);
        pointY = centerY+radius*Math.sin(angle);
        angle2 = (-122)*Math.PI/180;
        point2X = centerX+radius2*Math.cos(angle2);
        point2Y = centerY+radius2*Math.sin(angle2);

        path.reset();
        path.moveTo((int)pointX,(int)pointY);
        path.lineTo((int)point2X,(int)point2Y);
        canvas.drawPath(path, paint);


        paint.setStyle(Paint.Style.FILL);
        // Five dots sit halfway between the big arc and the outer arc, at -103.33°, -106.66°,
        // -110°, -113.32° and -116.65°. The dot radius is (3 × strokeWidth)/8, for example 30/8 =
        // 3.
        radius = 2*height - height/4 + width/44;
        for(int i=1;i<=5;i++) {
            angle = (-100 - i * 3.33) * Math.PI / 180;
            pointX = centerX + radius * Math.cos(angle);
            pointY = centerY + radius * Math.sin(angle);
            canvas.drawCircle((int) pointX, (int) pointY, (3*strokeWidth)/8, paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        // A further arc lies width/20 outside the previous one, running from -103° to -117°, with
        // a dot at each end.
        radius = 2*height - height/4 + width/22 + width/20;

        bounds.set(centerX-radius, centerY-radius, centerX+radius, centerY+radius);
        canvas.drawArc(bounds, -83-20, -14, false, paint);

        paint.setStyle(Paint.Style.FILL);

        angle = (-103)*Math.PI/180;
        pointX = centerX+radius*Math.cos(angle);
        pointY = centerY+radius*Math.sin(angle);
        canvas.drawCircle((int)pointX,(int)pointY,(3*strokeWidth)/8,paint);

        angle = (-117)*Math.PI/180;
        pointX = centerX+radius*Math.cos(angle);
        pointY = centerY+radius*Math.sin(angle);
        canvas.drawCircle((int)pointX,(int)pointY,(3*strokeWidth)/8,paint);

        paint.setStyle(Paint.Style.STROKE);
        // An inner arc lies width/20 inside the big one, running from -115° to -145°, with a dot
        // only at its -115° start.
        radius = 2*height - height/4 - width/20;
        bounds.set(centerX-radius, centerY-radius, centerX+radius, centerY+radius);
        canvas.drawArc(bounds, -105-10, -30, false, paint);

        paint.setStyle(Paint.Style.FILL);

        angle = (-115)*Math.PI/180;
        pointX = centerX+radius*Math.cos(angle);
        pointY = centerY+radius*Math.sin(angle);
        canvas.drawCircle((int)pointX,(int)pointY,(3*strokeWidth)/8,paint);

    }
}
