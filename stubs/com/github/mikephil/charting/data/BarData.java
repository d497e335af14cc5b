package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.List;

/**
 * Small working replacement for MPAndroidChart's BarData (not served by any registry): the x
 * labels, the data sets, and the size (dp) and formatter of the values drawn on the bars.
 */
public class BarData {

    public final List<String> xVals;
    public final List<BarDataSet> dataSets;
    public float valueTextSize;
    public ValueFormatter valueFormatter;

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
