// Stand-in for MPAndroidChart's BarBuffer (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Four floats per bar (left, top, right, bottom) in chart values, to be turned into pixels. */
public class BarBuffer {
    public final float[] buffer;
    protected int mSize;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected int mDataSetIndex;
    protected boolean mInverted;
    protected float mBarWidth = 1f;

    public BarBuffer(int size) {
        buffer = new float[size];
    }

    public void setPhases(float phaseX, float phaseY) {
        mPhaseX = phaseX;
        mPhaseY = phaseY;
    }

    public void setDataSet(int index) {
        mDataSetIndex = index;
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    /** Floats written by the last feed. */
    public int size() {
        return mSize;
    }

    /** Writes the first phaseX share of the bars, heights scaled by phaseY, each from zero. */
    public void feed(IBarDataSet data) {
        int count = Math.min(buffer.length / 4, (int) Math.ceil(data.getEntryCount() * mPhaseX));
        int i = 0;
        for (int n = 0; n < count; n++) {
            // Stacked values are ignored here; MPAndroidChart's BarBuffer writes one rectangle per
            // stack value.
            BarEntry e = data.getEntryForIndex(n);
            float y = e.getY() * mPhaseY;
            float high = Math.max(y, 0f), low = Math.min(y, 0f);
            buffer[i++] = e.getX() - mBarWidth / 2f;
            buffer[i++] = mInverted ? low : high;
            buffer[i++] = e.getX() + mBarWidth / 2f;
            buffer[i++] = mInverted ? high : low;
        }
        mSize = i;
    }
}
