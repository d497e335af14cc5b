/*
 * Draws the bars, axis labels, grid, legend and description straight onto the canvas in onDraw,
 * which runs again when setData is called or animateY moves phaseY. It has no touch handling, so
 * bars can't be tapped or dragged as in MPAndroidChart's BarChart.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Small working replacement for MPAndroidChart's BarChart (not served by any registry): a View
 * that draws one bar per entry of its data, scaled to the largest value (plus the left axis's top
 * space), each value through the data's formatter, the x labels below, the left axis labels and
 * the legend and description at the bottom, inside its padding. Pinch zoom is a plain setter.
 */
public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean drawGridBackground;
    private String description = "";
    private int maxVisibleValueCount = 100;
    private boolean pinchZoom;
    private float phaseY = 1f;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /**
     * Only stored; no zoom gesture is ever handled here, while in the library this turns on pinch
     * zoom of both axes.
     */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Grows the bars from zero to their values over the given time.
     */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data the view stays blank, where the library draws its no-data text instead.
        if (data == null) {
            return;
        }
        float d = getResources().getDisplayMetrics().density;
        float max = 0;
        for (BarDataSet set : data.dataSets) {
            for (BarEntry e : set.entries) {
                max = Math.max(max, e.val);
            }
        }
        float top = max > 0 ? max * (1 + axisLeft.spaceTop / 100) : 1;
        paint.setTextSize(10 * d);
        float left = getPaddingLeft() + (axisLeft.drawLabels ? paint.measureText(axisLeft.valueFormatter.getFormattedValue(top)) + 4 * d : 0);
        float right = getWidth() - getPaddingRight();
        float legendBottom = getHeight() - getPaddingBottom() - 4 * d;
        float bottom = legendBottom - legend.textSize * d - 16 * d;
        float plotTop = getPaddingTop() + data.valueTextSize * d + 4 * d;
        float slot = (right - left) / data.xVals.size();

        paint.setColor(Color.LTGRAY);
        if (drawGridBackground) {
            canvas.drawRect(left, plotTop, right, bottom, paint);
        }
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= 4; i++) {
            float y = bottom - (bottom - plotTop) * i / 4;
            if (axisLeft.drawLabels) {
                canvas.drawText(axisLeft.valueFormatter.getFormattedValue(top * i / 4), left - 2 * d, y, paint);
            }
            if (axisLeft.drawGridLines) {
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < data.xVals.size(); i++) {
            canvas.drawText(data.xVals.get(i), left + slot * (i + 0.5f), bottom + 12 * d, paint);
            if (xAxis.drawGridLines) {
                canvas.drawLine(left + slot * i, plotTop, left + slot * i, bottom, paint);
            }
        }

        paint.setTextSize(data.valueTextSize * d);
        // Bars of every data set go in the same slot for their xIndex, so several sets overlap
        // here, while the library sets them side by side in groups.
        for (BarDataSet set : data.dataSets) {
            float space = slot * set.barSpacePercent / 200;
            for (BarEntry e : set.entries) {
                float x = left + slot * e.xIndex;
                float y = bottom - (bottom - plotTop) * e.val / top * phaseY;
                if (drawBarShadow) {
                    paint.setColor(Color.LTGRAY);
                    canvas.drawRect(x + space, plotTop, x + slot - space, bottom, paint);
                }
                paint.setColor(set.color);
                canvas.drawRect(x + space, y, x + slot - space, bottom, paint);
                if (set.entries.size() <= maxVisibleValueCount) {
                    paint.setColor(Color.DKGRAY);
                    canvas.drawText(data.valueFormatter.getFormattedValue(e.val), x + slot / 2,
                            drawValueAboveBar ? y - 2 * d : y + data.valueTextSize * d, paint);
                }
            }
        }

        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(legend.textSize * d);
        float x = getPaddingLeft();
        for (BarDataSet set : data.dataSets) {
            paint.setColor(set.color);
            canvas.drawRect(x, legendBottom - legend.formSize * d, x + legend.formSize * d, legendBottom, paint);
            x += legend.formSize * d + 4 * d;
            paint.setColor(Color.DKGRAY);
            canvas.drawText(set.label, x, legendBottom, paint);
            x += paint.measureText(set.label) + legend.xEntrySpace * d;
        }
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, right, legendBottom, paint);
    }
}
