// Stand-in for MPAndroidChart's AxisBase (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Axis range (from the data unless fixed), label values and drawing switches. */
public abstract class AxisBase extends ComponentBase {
    protected float mAxisMinimum;
    protected float mAxisMaximum;
    protected boolean mCustomAxisMin;
    protected boolean mCustomAxisMax;
    protected boolean mCenterAxisLabels;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawGridLines = true;
    protected boolean mGranularityEnabled;
    protected float mGranularity = 1f;
    protected int mLabelCount = 6;
    /** Label values and the step between them, worked out by calculate. */
    public float[] mEntries = new float[0];
    protected float mInterval = 1f;
    private ValueFormatter mValueFormatter;

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    /** Smallest step between two labels. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public ValueFormatter getValueFormatter() {
        if (mValueFormatter == null) mValueFormatter = new ValueFormatter() {
        };
        return mValueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public String getFormattedLabel(int index) {
        // An index outside mEntries throws here; MPAndroidChart returns an empty string.
        return getValueFormatter().getAxisLabel(mEntries[index], this);
    }

    /** Where label index is drawn: on its value, or half a step further when labels are centred. */
    public float getLabelPosition(int index) {
        return mCenterAxisLabels ? mEntries[index] + mInterval / 2f : mEntries[index];
    }

    /** Takes the data range for the bounds that are not fixed and lays out the labels. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (max <= min) {
            if (!mCustomAxisMin) min -= 1f;
            if (!mCustomAxisMax || max <= min) max = min + 2f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        double step = (max - min) / (double) mLabelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(step)));
        double normal = step / magnitude;
        // Only 1, 2, 5 or 10 times a power of ten here: range 24 over 6 labels gives 5, where
        // MPAndroidChart keeps 4.
        step = (normal < 1.5 ? 1 : normal < 3 ? 2 : normal < 7 ? 5 : 10) * magnitude;
        if (mGranularityEnabled && step < mGranularity) step = mGranularity;
        mInterval = (float) step;
        double shift = mCenterAxisLabels ? step / 2 : 0;
        double first = Math.ceil((min - shift) / step) * step;
        int count = 0;
        while (first + count * step + shift <= max + step * 1e-6) count++;
        mEntries = new float[count];
        for (int i = 0; i < count; i++) {
            double v = first + i * step;
            mEntries[i] = Math.abs(v) < step * 1e-6 ? 0f : (float) v;
        }
    }
}
