package com.github.mikephil.charting.components;

/**
 * Small working replacement for MPAndroidChart's Legend (not served by any registry): below the
 * chart on the left, a square of each data set's colour and its label; sizes in dp.
 */
public class Legend {

    public enum LegendPosition {
        BELOW_CHART_LEFT
    }

    public enum LegendForm {
        SQUARE
    }

    public float formSize;
    public float textSize;
    public float xEntrySpace;
    private LegendPosition position;
    private LegendForm form;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }
}
