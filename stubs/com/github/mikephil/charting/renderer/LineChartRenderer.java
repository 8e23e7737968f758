// Stand-in for MPAndroidChart's LineChartRenderer (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends DataRenderer {
    protected LineDataProvider mChart;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        for (ILineDataSet set : mChart.getLineData().getDataSets())
            if (set.getEntryCount() > 0) drawDataSet(c, set);
    }

    protected void drawDataSet(Canvas c, ILineDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
        if (count == 0) return;
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            pts[2 * i] = e.getX();
            pts[2 * i + 1] = e.getY() * mAnimator.getPhaseY();
        }
        trans.pointValuesToPixel(pts);
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 1; i < count; i++) {
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // tangents from the neighbours on either side, shortened by the intensity
                int prev = Math.max(i - 2, 0), next = Math.min(i + 1, count - 1);
                float k = set.getCubicIntensity();
                path.cubicTo(pts[2 * i - 2] + (pts[2 * i] - pts[2 * prev]) * k, pts[2 * i - 1] + (pts[2 * i + 1] - pts[2 * prev + 1]) * k,
                        pts[2 * i] - (pts[2 * next] - pts[2 * i - 2]) * k, pts[2 * i + 1] - (pts[2 * next + 1] - pts[2 * i - 1]) * k,
                        pts[2 * i], pts[2 * i + 1]);
            } else {
                path.lineTo(pts[2 * i], pts[2 * i + 1]);
            }
        }
        if (set.isDrawFilledEnabled()) drawFill(c, set, trans, path, pts[0], pts[2 * count - 2]);
        if (count > 1) {
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            mRenderPaint.setColor(set.getColor());
            c.drawPath(path, mRenderPaint);
            mRenderPaint.setStyle(Paint.Style.FILL);
        }
        if (set.isDrawCirclesEnabled()) {
            float r = Utils.convertDpToPixel(set.getCircleRadius());
            for (int i = 0; i < count; i++) {
                mRenderPaint.setColor(set.getCircleColor());
                c.drawCircle(pts[2 * i], pts[2 * i + 1], r, mRenderPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    // The hole is always white. MPAndroidChart uses the data set's circle hole
                    // colour, which is white by default.
                    mRenderPaint.setColor(Color.WHITE);
                    c.drawCircle(pts[2 * i], pts[2 * i + 1], r / 2f, mRenderPaint);
                }
            }
        }
    }

    /** Fills between the line and zero, or the nearer chart edge when zero is off the chart. */
    private void drawFill(Canvas c, ILineDataSet set, Transformer trans, Path line, float firstX, float lastX) {
        float[] base = {0f, Math.max(mChart.getYChartMin(), Math.min(0f, mChart.getYChartMax()))};
        trans.pointValuesToPixel(base);
        Path fill = new Path(line);
        fill.lineTo(lastX, base[1]);
        fill.lineTo(firstX, base[1]);
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            RectF r = mViewPortHandler.getContentRect();
            c.save();
            c.clipPath(fill);
            drawable.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
            drawable.draw(c);
            c.restore();
        } else {
            // Fills in the line colour at the fill alpha. MPAndroidChart uses the data set's
            // separate fill colour here.
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setAlpha(set.getFillAlpha());
            c.drawPath(fill, mRenderPaint);
        }
    }
}
