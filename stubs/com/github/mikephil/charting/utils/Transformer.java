// Stand-in for MPAndroidChart's Transformer (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Maps chart values to pixels in the content rectangle for one axis range. */
public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    private float mXMin, mXRange = 1f, mYMin, mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepare(float xMin, float xMax, float yMin, float yMax) {
        mXMin = xMin;
        mXRange = xMax - xMin == 0f ? 1f : xMax - xMin;
        mYMin = yMin;
        mYRange = yMax - yMin == 0f ? 1f : yMax - yMin;
    }

    /** Converts x, y pairs in place. */
    public void pointValuesToPixel(float[] pts) {
        RectF r = mViewPortHandler.getContentRect();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = r.left + (pts[i] - mXMin) / mXRange * r.width();
            pts[i + 1] = r.bottom - (pts[i + 1] - mYMin) / mYRange * r.height();
        }
    }
}
