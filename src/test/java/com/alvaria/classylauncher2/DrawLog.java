/*
 * Records draw calls instead of painting them. of() makes a view draw onto a fresh DrawLog, and
 * the overridden methods append to public lists that tests search, usually through hasArc. Calls
 * that are not overridden go to Canvas itself.
 */
package com.alvaria.classylauncher2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A canvas that keeps the texts, arcs and bitmaps that a view draws on it.
 */
final class DrawLog extends Canvas {
    final List<String> texts = new ArrayList<>();
    final List<float[]> arcs = new ArrayList<>();
    final List<Bitmap> bitmaps = new ArrayList<>();
    // x, y and colour of each filled circle.
    final List<int[]> discs = new ArrayList<>();

    static DrawLog of(View view) {
        DrawLog log = new DrawLog();
        view.draw(log);
        return log;
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        texts.add(text);
    }

    @Override
    public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
        texts.add(text);
    }

    @Override
    public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
        arcs.add(new float[]{startAngle, sweepAngle});
    }

    @Override
    public void drawCircle(float cx, float cy, float radius, Paint paint) {
        // Only filled circles are kept, so stroked rings are never counted; the centre is cut to
        // whole pixels.
        if (paint.getStyle() == Paint.Style.FILL) {
            discs.add(new int[]{(int) cx, (int) cy, paint.getColor()});
        }
    }

    @Override
    public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
        bitmaps.add(bitmap);
    }

    boolean hasArc(float startAngle, float sweepAngle) {
        for (float[] arc : arcs) {
            // The start angle must match exactly, but the sweep may differ by under 0.01, since
            // sweeps such as 15 * 2.7f carry float rounding.
            if (arc[0] == startAngle && Math.abs(arc[1] - sweepAngle) < 0.01f) {
                return true;
            }
        }
        return false;
    }
}
