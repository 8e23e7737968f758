// Stand-in for MPAndroidChart's DataRenderer (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws a chart's data sets; the chart clips the canvas to the content rectangle for drawData. */
public abstract class DataRenderer {
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint.setStyle(Paint.Style.FILL);
        mValuePaint.setColor(Color.DKGRAY);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(9f));
    }

    public abstract void drawData(Canvas c);

    /** Writes each entry's formatted y above it (below for negative values), for sets that ask for it. */
    protected void drawValues(Canvas c, IDataSet<? extends Entry> set, Transformer trans) {
        if (!set.isDrawValuesEnabled()) return;
        int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
        float gap = Utils.convertDpToPixel(4f);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float[] pt = {e.getX(), e.getY() * mAnimator.getPhaseY()};
            trans.pointValuesToPixel(pt);
            float y = e.getY() >= 0 ? pt[1] - gap : pt[1] + gap + mValuePaint.getTextSize();
            c.drawText(set.getValueFormatter().getFormattedValue(e.getY()), pt[0], y, mValuePaint);
        }
    }

    public abstract void drawValues(Canvas c);
}
