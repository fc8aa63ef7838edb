/*
 * Draws a one-colour gauge icon from arcs, tick lines and dots, all on circles whose centre lies
 * above the view. drawArc measures degrees clockwise from three o'clock, and cos/sin with y
 * pointing down land on the same spots, so a dot computed at 113° caps the arc starting at 113°.
 * initSize stores the size and creates the paint, path and bounds that onDraw reuses, switching
 * between stroke and fill for each shape.
 */
package com.alvaria.classylauncher2.clock;

import static java.lang.Math.cos;
import static java.lang.Math.sin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

public class GaugeIconView extends RelativeLayout {
    String colorHex;
    int centerX;
    int centerY;
    int width;
    int height;
    int strokeWidth;
    Path path;
    RectF arcBounds;
    int radius;
    Paint paint;
    private double angle;
    private double angleEnd;
    private double pointX;
    private double pointY;
    private double endX;
    private double endY;
    int offset;
    public GaugeIconView(Context context, int width, int height, String colorHex, int offset) {
        super(context);
        this.offset = offset;
        this.colorHex = colorHex;
        initSize(width, height);
    }

    void initSize(int w,int h)
    {
        if(w!=0 || h!=0)
        {
            width = w;
            height = h;
            height = h+offset;
            arcBounds = new RectF();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            path = new Path();
            
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // For width 600, strokeWidth is 10, lines are 10/4 = 2 pixels wide and dots 10*3/8 = 3
        // pixels in radius.
        strokeWidth = width/60;
        paint.setStrokeWidth(strokeWidth/4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#"+colorHex));
        centerX = width/2;
        // The centre lies above the view, so only the lower part of each arc is visible.
        centerY = -height-offset;
        // height is h + offset, so centerY is -(h + 2·offset) and radius about 2·(h + offset); the
        // lowest point stays at h - strokeWidth/4 - width/20 whatever the offset, which only
        // widens the circle. For width 600, h 100, offset 0: radius 200 - 2 - 30 = 168, bottom at
        // y 68.
        radius = height*2-strokeWidth/4-width/20;
        arcBounds.set(centerX-radius, centerY-radius, centerX+radius, centerY+radius);
        // Only the part of the 0° to 100° arc near 90° falls inside the view; the second arc
        // starts at 113°, where the dot below sits.
        canvas.drawArc(arcBounds,0,100,false,paint);
        canvas.drawArc(arcBounds,113,30,false,paint);
        
        paint.setStyle(Paint.Style.FILL);
        angle = 113*Math.PI/180;
        pointX = centerX + radius*cos(angle);
        pointY = centerY + radius*sin(angle);
        canvas.drawCircle((int)pointX,(int)pointY,strokeWidth*3/8,paint);
        paint.setStyle(Paint.Style.STROKE);
        
        radius = height*2-strokeWidth/2-width/40;
        arcBounds.set(centerX-radius, centerY-radius, centerX+radius, centerY+radius);
        canvas.drawArc(arcBounds,81,13,false,paint);

        // A width/20-thick stroke turns this 5° arc into a solid bar.
        paint.setStrokeWidth(width/20);
        radius = height*2-strokeWidth/4-width/40;
        arcBounds.set(centerX-radius, centerY-radius, centerX+radius, centerY+radius);
        canvas.drawArc(arcBounds,92,5,false,paint);

        paint.setStrokeWidth(strokeWidth/4);
        radius = height*2-strokeWidth/4-width/20;
        // Inner ring, strokeWidth inside 2·height; its arc runs from 101° to 116° and ends in the
        // dot at 116°.
        int innerRadius = height*2-strokeWidth;
        arcBounds.set(centerX-innerRadius, centerY-innerRadius, centerX+innerRadius, centerY+innerRadius);
        canvas.drawArc(arcBounds,101,15,false,paint);
        
        paint.setStyle(Paint.Style.FILL);
        
        angle = 116*Math.PI/180;
        pointX = centerX + innerRadius*cos(angle);
        pointY = centerY + innerRadius*sin(angle);
        canvas.drawCircle((int)pointX,(int)pointY,strokeWidth*3/8,paint);

        paint.setStyle(Paint.Style.STROKE);

        // Tick marks run from the outer radius to the inner one.
        angle = 100*Math.PI/180;
        pointX = centerX + radius*cos(angle);
        pointY = centerY + radius*sin(angle);
        // This tick joins the outer arc's end at 100° to the inner arc's start at 101°.
        angleEnd = 101*Math.PI/180;
        endX = centerX + innerRadius*cos(angleEnd);
        endY = centerY + innerRadius*sin(angleEnd);
        path.reset();
        path.moveTo((int)pointX,(int)pointY);
        path.lineTo((int)endX,(int)endY);
        canvas.drawPath(path,paint);

        radius = height*2-strokeWidth/4-width/20;
        arcBounds.set(centerX-innerRadius, centerY-innerRadius, centerX+innerRadius, centerY+innerRadius);
        // The negative sweep runs back from 80.1° to 60°, meeting the ticks that end on the inner
        // ring at 80° and 60°.
        canvas.drawArc(arcBounds,80.1f,-20.1f,false,paint);
        
        angle = 82*Math.PI/180;
        pointX = centerX + radius*cos(angle);
        pointY = centerY + radius*sin(angle);
        angleEnd = 80*Math.PI/180;
        endX = centerX + innerRadius*cos(angleEnd);
        endY = centerY + innerRadius*sin(angleEnd);
        path.reset();
        path.moveTo((int)pointX,(int)pointY);
        path.lineTo((int)endX,(int)endY);
        canvas.drawPath(path,paint);
        
        angle = 58*Math.PI/180;
        pointX = centerX + radius*cos(angle);
        pointY = centerY + radius*sin(angle);
        angleEnd = 60*Math.PI/180;
        endX = centerX + innerRadius*cos(angleEnd);
        endY = centerY + innerRadius*sin(angleEnd);
        path.reset();
        path.moveTo((int)pointX,(int)pointY+strokeWidth/6);
        path.lineTo((int)endX,(int)endY+strokeWidth/4);
        canvas.drawPath(path,paint);

        paint.setStyle(Paint.Style.FILL);
        radius = height*2-strokeWidth/2-width/40;

        // Five dots at 80 - i·3.33 degrees, about 76.7° down to 63.4°, fall between those two
        // ticks.
        for(int i=1;i<=5;i++)
        {
            angle = (80-(double)i*3.33)*Math.PI/180;
            pointX = centerX + radius*cos(angle);
            pointY = centerY + radius*sin(angle);
            canvas.drawCircle((int)pointX,(int)pointY,strokeWidth*3/8,paint);
        }

        paint.setStyle(Paint.Style.STROKE);
        

        // Evaluated left to right, width/20*3/2 is ((width/20)*3)/2: for width 600 that is 45, so
        // with height 100 the radius is 200 - 2 - 45 = 153.
        int dotRadius = height*2-strokeWidth/4-width/20*3/2;
        arcBounds.set(centerX-dotRadius, centerY-dotRadius, centerX+dotRadius, centerY+dotRadius);
        // Arc from 78° back to 62°, its two ends capped by the dots drawn next.
        canvas.drawArc(arcBounds,78,-16,false,paint);


        paint.setStyle(Paint.Style.FILL);

        angle = 78*Math.PI/180;
        pointX = centerX + dotRadius*cos(angle);
        pointY = centerY + dotRadius*sin(angle);
        canvas.drawCircle((int)pointX,(int)pointY,strokeWidth*3/8,paint);
        
        angle = 62*Math.PI/180;
        pointX = centerX + dotRadius*cos(angle);
        pointY = centerY + dotRadius*sin(angle);
        canvas.drawCircle((int)pointX,(int)pointY+strokeWidth/8,strokeWidth*3/8,paint);
        
    }
}
