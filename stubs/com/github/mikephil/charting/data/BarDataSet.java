package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Small working replacement for MPAndroidChart's BarDataSet (not served by any registry): the
 * entries drawn in one colour, the label the legend shows for them, and the share of each bar's
 * slot left empty.
 */
public class BarDataSet {

    public final List<BarEntry> entries;
    public final String label;
    public float barSpacePercent;
    public int color;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setBarSpacePercent(float percent) {
        barSpacePercent = percent;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
