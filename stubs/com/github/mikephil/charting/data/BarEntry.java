// Stand-in for MPAndroidChart's BarEntry (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.data;

/** One bar of one value: this stand-in has no stacked bars. */
public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }

    /** The stack's values: none, as no bar is stacked. */
    public float[] getYVals() {
        return null;
    }

    /** Size of the negative stack values together: nothing without a stack. */
    public float getNegativeSum() {
        return 0f;
    }
}
