// Stand-in for MPAndroidChart's BarEntry (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private float[] mYVals;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    /** A stacked bar: y is the sum of the values. */
    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        mYVals = vals;
    }

    private static float sum(float[] vals) {
        float s = 0f;
        for (float v : vals) s += v;
        return s;
    }

    public float[] getYVals() {
        return mYVals;
    }

    /** Size of the negative stack values together, as a positive number. */
    public float getNegativeSum() {
        float s = 0f;
        if (mYVals != null) for (float v : mYVals) if (v < 0f) s -= v;
        return s;
    }
}
