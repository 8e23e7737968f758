// Stand-in for MPAndroidChart's ViewPortHandler (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The view's size and the content rectangle inside it where the data is drawn. */
public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1f;
    }

    public boolean isInBoundsRight(float x) {
        return mContentRect.right >= x - 1f;
    }
}
