package com.github.mikephil.charting.utils;

/**
 * Small working replacement for MPAndroidChart's ValueFormatter (not served by any registry):
 * turns a value into the text a chart draws for it.
 */
public interface ValueFormatter {

    String getFormattedValue(float value);
}
