/*
 * Draws, in this order, four ring polygons, the spokes, the value polygon with a dot at each
 * vertex, and the titles. Every point comes from pointX and pointY, which place index i at
 * angle(i) and a given distance from the centre, so rings, values and titles share the same
 * spokes. The setters only replace state and invalidate; all geometry is recomputed from the
 * current size in onDraw.
 */
package com.lb.naming.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Radar chart: one axis per value (five here), starting at the top and going clockwise, with
 * rings, the axes, the value polygon scaled to setMaxValue, and the titles at the axis ends.
 */
public class RadarView extends View {
    private static final int RINGS = 4;
    private List<Double> data = new ArrayList<Double>();
    private List<String> titles = new ArrayList<String>();
    private double maxValue = 100;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        linePaint.setColor(Color.parseColor("#c8b08a"));
        valuePaint.setColor(Color.parseColor("#8e4449"));
        valuePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.parseColor("#333333"));
        // Multiplying by scaled density makes the title text 12 sp.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<Double> data) {
        // Keeps the caller's list rather than a copy; null becomes an empty list, which skips the
        // value polygon.
        this.data = data == null ? new ArrayList<Double>() : data;
        invalidate();
    }

    public void setTitles(List<String> titles) {
        this.titles = titles == null ? new ArrayList<String>() : titles;
        invalidate();
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    private int axisCount() {
        // There are never fewer than five spokes, and a longer data or titles list adds a spoke
        // for each extra entry.
        return Math.max(5, Math.max(data.size(), titles.size()));
    }

    private float pointX(float cx, float r, int i) {
        return cx + (float) (r * Math.cos(angle(i)));
    }

    private float pointY(float cy, float r, int i) {
        return cy + (float) (r * Math.sin(angle(i)));
    }

    private double angle(int i) {
        // Index 0 starts at −π/2, straight up, and because screen y grows downward, larger angles
        // turn clockwise; with five axes, i = 1 lies 72° further on, up and to the right.
        return -Math.PI / 2 + 2 * Math.PI * i / axisCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = axisCount();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float textHeight = textPaint.getFontSpacing();
        // Leaves room for a title like "水：100%" on both sides and a text line above and below,
        // then half a line more. A 400 × 300 view with 16 px lines and a 60 px sample gives
        // min(200 − 30, 150 − 16) − 8 = 126.
        float radius = Math.min(cx - textPaint.measureText("水：100%") / 2, cy - textHeight) - textHeight / 2;
        if (radius <= 0) {
            return;
        }
        // Rings
        for (int ring = 1; ring <= RINGS; ring++) {
            float r = radius * ring / RINGS;
            path.reset();
            for (int i = 0; i < n; i++) {
                if (i == 0) {
                    path.moveTo(pointX(cx, r, i), pointY(cy, r, i));
                } else {
                    path.lineTo(pointX(cx, r, i), pointY(cy, r, i));
                }
            }
            path.close();
            canvas.drawPath(path, linePaint);
        }
        // Axes
        for (int i = 0; i < n; i++) {
            canvas.drawLine(cx, cy, pointX(cx, radius, i), pointY(cy, radius, i), linePaint);
        }
        // Value polygon
        if (!data.isEmpty() && maxValue > 0) {
            path.reset();
            for (int i = 0; i < n; i++) {
                // Missing or null values count as 0, and values are clamped to 0..maxValue, so 150
                // with maxValue 100 reaches the outer ring.
                double value = i < data.size() && data.get(i) != null ? data.get(i) : 0;
                float r = (float) (radius * Math.min(Math.max(value, 0), maxValue) / maxValue);
                float x = pointX(cx, r, i);
                float y = pointY(cy, r, i);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                // valuePaint is shared, so each draw sets its own style and alpha: full-alpha fill
                // for the dots, then a translucent fill and an opaque outline for the polygon.
                valuePaint.setStyle(Paint.Style.FILL);
                valuePaint.setAlpha(255);
                canvas.drawCircle(x, y, valuePaint.getStrokeWidth() * 1.5f, valuePaint);
            }
            path.close();
            valuePaint.setAlpha(80);
            canvas.drawPath(path, valuePaint);
            valuePaint.setStyle(Paint.Style.STROKE);
            valuePaint.setAlpha(255);
            canvas.drawPath(path, valuePaint);
        }
        // Titles beyond the axis ends
        for (int i = 0; i < titles.size() && i < n; i++) {
            // Titles sit 0.8 of a line beyond each spoke end, inside the margin reserved when
            // radius was computed.
            float r = radius + textHeight * 0.8f;
            float x = pointX(cx, r, i);
            // ascent is negative, so subtracting (ascent + descent) / 2 moves the baseline down
            // and centres the text vertically on the point.
            float y = pointY(cy, r, i) - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(titles.get(i), x, y, textPaint);
        }
    }
}
