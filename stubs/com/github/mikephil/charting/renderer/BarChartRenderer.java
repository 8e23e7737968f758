// Stand-in for MPAndroidChart's BarChartRenderer (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {
    protected BarDataProvider mChart;
    protected BarBuffer[] mBarBuffers;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    /** One buffer per data set, sized for its entries. */
    public void initBuffers() {
        BarData data = mChart.getBarData();
        mBarBuffers = new BarBuffer[data.getDataSetCount()];
        for (int i = 0; i < mBarBuffers.length; i++)
            mBarBuffers[i] = new BarBuffer(data.getDataSets().get(i).getEntryCount() * 4);
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        boolean fits = mBarBuffers != null && mBarBuffers.length == data.getDataSetCount();
        for (int i = 0; fits && i < mBarBuffers.length; i++)
            fits = mBarBuffers[i].buffer.length == data.getDataSets().get(i).getEntryCount() * 4;
        // Rebuilds the buffers whenever their count or sizes no longer match the data.
        // MPAndroidChart's renderer does not check this here, because the chart calls initBuffers
        // when the data changes.
        if (!fits) initBuffers();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSets().get(i);
            if (set.getEntryCount() > 0) drawDataSet(c, set, i);
        }
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);
        for (int j = 0; j < buffer.size(); j += 4) {
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) continue;
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break;
            // Each bar is drawn in a plain colour only. The bar shadows and gradient fills that
            // MPAndroidChart's renderer can draw are not drawn here.
            mRenderPaint.setColor(dataSet.getColor(j / 4));
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);
        }
    }
}
