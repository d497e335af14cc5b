package com.github.mikephil.charting.components;

/**
 * Small working replacement for MPAndroidChart's XAxis (not served by any registry): the labels
 * always go below the bars; grid lines are drawn between the bars when set.
 */
public class XAxis {

    public enum XAxisPosition {
        BOTTOM
    }

    public boolean drawGridLines = true;
    private XAxisPosition position;
    private int spaceBetweenLabels;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setSpaceBetweenLabels(int spaceCharacters) {
        spaceBetweenLabels = spaceCharacters;
    }
}
