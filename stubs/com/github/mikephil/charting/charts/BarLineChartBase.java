// Stand-in for MPAndroidChart's BarLineChartBase (com.github.PhilJay:MPAndroidChart, served by no registry).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/** A chart with an x axis and a left and a right y axis, grid lines and labels around the data. */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T>
        implements BarLineScatterCandleBubbleDataProvider {
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    // This stand-in has no touch gestures; the scale switches are only kept.
    private boolean mScaleXEnabled = true, mScaleYEnabled = true;
    /** Fixed content offsets in px, or null to work them out from labels and extra offsets. */
    private float[] mViewPortOffsets;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final float mPad = Utils.convertDpToPixel(5f);

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    /** No axis of this stand-in is drawn upside down. */
    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        return false;
    }

    @Override
    public float getYChartMax() {
        return Math.max(mAxisLeft.getAxisMaximum(), mAxisRight.getAxisMaximum());
    }

    @Override
    public float getYChartMin() {
        return Math.min(mAxisLeft.getAxisMinimum(), mAxisRight.getAxisMinimum());
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    /** Fixes the content offsets (px) instead of working them out. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mViewPortOffsets = new float[]{left, top, right, bottom};
        calculateOffsets();
        invalidate();
    }

    /** There is no zoom, so the whole range is always shown; this lays the chart out afresh. */
    public void fitScreen() {
        calculateOffsets();
        invalidate();
    }

    private boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    @Override
    public void notifyDataSetChanged() {
        if (hasData()) {
            calcMinMax();
            calculateOffsets();
        }
        invalidate();
    }

    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    @Override
    protected void calculateOffsets() {
        float[] o = mViewPortOffsets;
        if (o == null) {
            // Each side gets its extra offset plus a 5 dp pad; MPAndroidChart instead takes the
            // larger of the worked-out offset and a 15 dp minimum offset.
            o = new float[]{Utils.convertDpToPixel(mExtraLeftOffset) + mPad, Utils.convertDpToPixel(mExtraTopOffset) + mPad,
                    Utils.convertDpToPixel(mExtraRightOffset) + mPad, Utils.convertDpToPixel(mExtraBottomOffset) + mPad};
            if (hasData()) {
                o[0] += labelWidth(mAxisLeft);
                o[2] += labelWidth(mAxisRight);
                if (mXAxis.isEnabled()) o[mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? 3 : 1] += mXAxis.getTextSize() + mPad;
            }
        }
        mViewPortHandler.restrainViewPort(o[0], o[1], o[2], o[3]);
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) return 0f;
        useTextStyle(axis);
        float width = 0f;
        for (int i = 0; i < axis.mEntries.length; i++) width = Math.max(width, mTextPaint.measureText(axis.getFormattedLabel(i)));
        return width + mPad;
    }

    private void useTextStyle(ComponentBase component) {
        mTextPaint.setColor(component.getTextColor());
        mTextPaint.setTextSize(component.getTextSize());
        mTextPaint.setTypeface(component.getTypeface());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData() || mRenderer == null) return;
        mLeftAxisTransformer.prepare(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum(),
                mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum());
        mRightAxisTransformer.prepare(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum(),
                mAxisRight.getAxisMinimum(), mAxisRight.getAxisMaximum());
        RectF content = mViewPortHandler.getContentRect();
        drawXAxis(canvas, content);
        drawYAxis(canvas, content, mAxisLeft);
        drawYAxis(canvas, content, mAxisRight);
        canvas.save();
        canvas.clipRect(content);
        // Only the data layer is drawn. MPAndroidChart's onDraw also has the renderer draw the
        // values, extras and highlights, and draws the legend and the description; this stub draws
        // none of these.
        mRenderer.drawData(canvas);
        canvas.restore();
    }

    private void drawXAxis(Canvas c, RectF r) {
        if (!mXAxis.isEnabled()) return;
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        useTextStyle(mXAxis);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float textY = bottom ? r.bottom + mPad + mXAxis.getTextSize() * 0.8f : r.top - mPad;
        for (int i = 0; i < mXAxis.mEntries.length; i++) {
            float[] pt = {mXAxis.mEntries[i], 0f, mXAxis.getLabelPosition(i), 0f};
            mLeftAxisTransformer.pointValuesToPixel(pt);
            mLinePaint.setColor(Color.LTGRAY);
            if (mXAxis.isDrawGridLinesEnabled()) c.drawLine(pt[0], r.top, pt[0], r.bottom, mLinePaint);
            c.drawText(mXAxis.getFormattedLabel(i), pt[2], textY, mTextPaint);
        }
        mLinePaint.setColor(Color.GRAY);
        if (mXAxis.isDrawAxisLineEnabled()) c.drawLine(r.left, bottom ? r.bottom : r.top, r.right, bottom ? r.bottom : r.top, mLinePaint);
    }

    private void drawYAxis(Canvas c, RectF r, YAxis axis) {
        if (!axis.isEnabled()) return;
        Transformer trans = getTransformer(axis.getAxisDependency());
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        useTextStyle(axis);
        mTextPaint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float edge = left ? r.left : r.right;
        float textX = left == outside ? edge - mPad : edge + mPad;
        for (int i = 0; i < axis.mEntries.length; i++) {
            float[] pt = {0f, axis.mEntries[i], 0f, axis.getLabelPosition(i)};
            trans.pointValuesToPixel(pt);
            mLinePaint.setColor(Color.LTGRAY);
            if (axis.isDrawGridLinesEnabled()) c.drawLine(r.left, pt[1], r.right, pt[1], mLinePaint);
            c.drawText(axis.getFormattedLabel(i), textX, pt[3] + axis.getTextSize() / 3f, mTextPaint);
        }
        mLinePaint.setColor(Color.GRAY);
        if (axis.isDrawZeroLineEnabled() && axis.getAxisMinimum() <= 0f && axis.getAxisMaximum() >= 0f) {
            float[] zero = {0f, 0f};
            trans.pointValuesToPixel(zero);
            c.drawLine(r.left, zero[1], r.right, zero[1], mLinePaint);
        }
        if (axis.isDrawAxisLineEnabled()) c.drawLine(edge, r.top, edge, r.bottom, mLinePaint);
    }
}
