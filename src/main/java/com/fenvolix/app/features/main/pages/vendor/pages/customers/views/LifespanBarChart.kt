/*
 * Shows a current and a past series side by side as grouped bars on an MPAndroidChart bar chart
 * whose styling is fixed once in init. updateChart is the only public entry. It finds the y range
 * across both lists and picks either a fixed -1..1 range or bounds with headroom. It then stores
 * the larger list size for animateBars, builds and groups the data, and resets the viewport before
 * animating. The left axis is hidden but gets the same bounds as the visible right axis.
 */
package com.fenvolix.app.features.main.pages.vendor.pages.customers.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.fenvolix.fenvolix_jasmine.R
import com.github.mikephil.charting.charts.BarChart
import app.ui.chart.CustomerLifespanFormatter
import app.ui.chart.RevenueAxisFormatter
import app.common.util.NullableMath
import customer.model.ValuePoint
import app.chart.render.RoundedBarRenderer

class LifespanBarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BarChart(context, attrs, defStyleAttr) {
    /**
     * Larger of the two list sizes from the last updateChart call; only animateBars reads it, to
     * pick a duration.
     */
    private var maxEntryCount = 0


    companion object {
        // fallback range used when every value is zero
        private fun setDefaultAxes(chart: LifespanBarChart) {
            with(chart) {
                axisRight
                    .apply {
                        setSpaceTop(0f)
                        setAxisMinimum(-1f)
                        setAxisMaximum(1f)
                        setGranularity(.5f)
                        // Granularity 0.5 limits right-axis labels to steps of half a unit between
                        // -1 and 1, and the zero line marks the baseline the zero-height bars sit
                        // on.
                        setDrawZeroLine(true)
                    }
                axisLeft
                    .apply {
                        setSpaceTop(0f)
                        setAxisMinimum(-1f)
                        setAxisMaximum(1f)
                    }
            }
        }

        // starts at zero unless values are negative, leaves a fifth of the maximum as headroom
        private fun setAxisBounds(chart: LifespanBarChart, min: Double, max: Double) {
            with(chart) {
                // Clamping keeps zero inside the range so bars grow from the baseline: min 3 and
                // max 50 give 0..60, while min -10 and max -2 give -10..0, because maxValue
                // becomes 0 and its fifth adds nothing.
                val minValue = if (min > 0) 0.0 else min
                val maxValue = if (max < 0) 0.0 else max
                axisRight
                    .apply {
                        setSpaceTop(35f)
                        setAxisMinimum(minValue.toFloat())
                        setAxisMaximum((maxValue + (maxValue / 5)).toFloat())
                    }
                // In this library data sets depend on the left axis by default, so the hidden left
                // axis sets the bar scale; giving it the same bounds keeps the right-axis labels
                // aligned with the bars.
                axisLeft
                    .apply {
                        setSpaceTop(35f)
                        setAxisMinimum(minValue.toFloat())
                        setAxisMaximum((maxValue + (maxValue / 5)).toFloat())
                    }
            }
        }
    }

    init {
        configureXAxis()
        configureYAxes()
        applyViewportOffsets()
        // The renderer receives the chart's own animator and viewPortHandler, which exist once the
        // base constructor has run.
        renderer = RoundedBarRenderer(this, animator, viewPortHandler, 3f)
        hideDescriptionAndLegend()
        disableScaling()
    }

    private fun hideDescriptionAndLegend() {
        description.setEnabled(false)
        legend.setEnabled(false)
    }

    private fun disableScaling() {
        setScaleXEnabled(false)
        setScaleYEnabled(false)
    }

    private fun applyViewportOffsets() {
        setExtraOffsets(0f, 10f, 0f, 10f)
    }

    private fun configureXAxis() {
        xAxis.setCenterAxisLabels(false)
        xAxis.apply {
            setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM)
            setTextSize(12f)
            setTextColor(ContextCompat.getColor(context, R.color.grey))
            setTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
            setDrawAxisLine(false)
            setDrawGridLines(false)
        }
    }

    private fun configureYAxes() {
        axisLeft
            .apply {
                setEnabled(false)
                setPosition(com.github.mikephil.charting.components.YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            }
        axisRight
            .apply {
                setTextSize(12f)
                setTextColor(ContextCompat.getColor(context, R.color.grey))
                setTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setValueFormatter(RevenueAxisFormatter(context))
                setSpaceTop(35f)
                // Starting values for both axes, a zero floor and the same top space, kept until
                // updateChart sets real bounds.
                axisLeft.setSpaceTop(35f)
                setAxisMinimum(0f)
                axisLeft.setAxisMinimum(0f)
            }
    }

    private fun setChartData(currentValues: List<ValuePoint>, pastValues: List<ValuePoint>) {
        // Labels are built from currentValues only, so the x labels follow the current series even
        // when pastValues has a different length.
        xAxis.setValueFormatter(CustomerLifespanFormatter(currentValues, context))
        // Data must be assigned before grouping, and grouping relies on the 0.3 bar width set in
        // createChartData: each group spans (0.3 + 0.03) × 2 + 0.34 = 1.0 x unit, so starting at
        // -0.5 centres the group for index 0 on x = 0, index 1 on x = 1, and so on.
        data = createChartData(currentValues, pastValues)
        // places the current and past bars of each index side by side
        groupBars(-.5f, .34f, 0.03f)
        (data as com.github.mikephil.charting.data.BarData).notifyDataChanged()
        // groupBars moves entry x positions, so the data's bounds are recalculated first, and only
        // then is the chart told to refresh.
        notifyDataSetChanged()
    }

    private fun createChartData(currentValues: List<ValuePoint>, pastValues: List<ValuePoint>): com.github.mikephil.charting.data.BarData {
        // X positions come from list order, not from any field of the point; only y is taken from
        // each point.
        val currentYearData = currentValues.mapIndexed { index, point -> com.github.mikephil.charting.data.BarEntry(index.toFloat(), point.y.toFloat()) }
        val lastYearData = pastValues.mapIndexed { index, point -> com.github.mikephil.charting.data.BarEntry(index.toFloat(), point.y.toFloat()) }

        // The current set is added first, so within each group its colorPrimary bar is on the left
        // and the past bar in mystic sits to its right.
        return com.github.mikephil.charting.data.BarDataSet(currentYearData, "")
            .apply {
                setDrawValues(false)
                setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                setDrawIcons(false)
            }
            .let { current ->
                com.github.mikephil.charting.data.BarDataSet(lastYearData, "")
                    .apply {
                        setDrawValues(false)
                        setColor(ContextCompat.getColor(context, R.color.mystic))
                        setDrawIcons(false)
                    }
                    .let { last ->
                        com.github.mikephil.charting.data.BarData(current, last)
                            .apply { setBarWidth(0.3f) }
                    }
            }
    }

    private fun animateBars() {
        // longer series animate for longer
        val duration = when (maxEntryCount) {
            in 25..35 -> 750
            in 15..25 -> 500
            in 0..15 -> 250
            else -> 1000
        }
        animateXY(duration, duration, com.github.mikephil.charting.animation.Easing.Linear)
    }


    fun updateChart(currentValues: List<ValuePoint>, pastValues: List<ValuePoint>) {
        val currentMin = currentValues.minByOrNull { it.y }
        val pastMin = pastValues.minByOrNull { it.y }
        val currentMax = currentValues.maxByOrNull { it.y }
        val pastMax = pastValues.maxByOrNull { it.y }
        // Example: current y in 2..8 and past y in -3..5 give min -3 and max 8, so both axes span
        // -3..9.6.
        NullableMath.updateExtrema(currentMin, pastMin, currentMax, pastMax) { currentMin, pastMin, currentMax, pastMax ->
            val min = minOf(currentMin.y, pastMin.y)
            val max = maxOf(currentMax.y, pastMax.y)
            // Both extrema at zero means every value is zero; setAxisBounds would then produce a
            // 0..0 range, so the fixed -1..1 range is used instead.
            if (min == max && min == 0.0)
                setDefaultAxes(this@LifespanBarChart)
            else
                setAxisBounds(this@LifespanBarChart, min, max)
        }
        this.maxEntryCount = maxOf(currentValues.size, pastValues.size)
        setChartData(currentValues, pastValues)

        // Bounds are custom and set before the data, so the data refresh keeps them; fitScreen
        // then clears any zoom or pan before the animation starts.
        fitScreen()
        animateBars()
    }
}
