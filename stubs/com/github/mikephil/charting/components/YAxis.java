package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

/**
 * Small working replacement for MPAndroidChart's YAxis (not served by any registry): labels
 * (through the formatter) left of the bars, grid lines, and the space above the largest value in
 * percent of it.
 */
public class YAxis {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    public boolean drawLabels = true;
    public boolean drawGridLines = true;
    public float spaceTop;
    public ValueFormatter valueFormatter;
    private YAxisLabelPosition position;

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
