// Stand-in for MPAndroidChart's ValueFormatter (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

/** Turns values into label text; axis labels go through getAxisLabel. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        // Grouped, two decimals here; MPAndroidChart returns String.valueOf(value).
        return new DecimalFormat("###,###,##0.##").format(value);
    }

    public String getFormattedValue(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value, axis);
    }
}
