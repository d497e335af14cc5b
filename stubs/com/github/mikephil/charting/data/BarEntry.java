package com.github.mikephil.charting.data;

/**
 * Small working replacement for MPAndroidChart's BarEntry (not served by any registry): a bar's
 * value and the index of its x label.
 */
public class BarEntry {

    public final float val;
    public final int xIndex;

    public BarEntry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }
}
