/*
 * A line chart that draws a Date-to-Double map as a filled revenue line, a grey goal line and an
 * invisible spacer point. The init block sets the fixed styling once: a bottom offset, a bottom
 * x-axis, only the right y-axis with revenue labels, no description or legend, and no zoom.
 * Callers then pass each new data set through updateChart. It resets the viewport, installs a
 * month formatter built from the map keys and replaces the chart data. A value's x position is its
 * place in the map's iteration order, so x index i always pairs with the i-th key given to the
 * formatter.
 */
package com.fenvolix.app.features.main.pages.vendor.pages.executive.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.fenvolix.fenvolix_jasmine.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import app.chart2.MonthAxisFormatter
import app.chart2.RevenueValueFormatter
import com.github.mikephil.charting.components.XAxis
import java.util.Date

class YearRevenuePerformanceChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LineChart(context, attrs, defStyleAttr) {

    init {
        configureOffsets()
        configureXAxis()
        configureYAxis()
        hideDescriptionAndLegend()
        disableScaling()
    }

    private fun disableScaling() {
        setScaleEnabled(false)
    }

    /**
     * Data is placed by the map's iteration order, not by comparing dates, so the order the
     * caller's map yields is the order drawn and labelled.
     */
    fun updateChart(values: Map<Date, Double>, goal: Double) {
        xAxis.setCenterAxisLabels(true)
        xAxis.setGranularity(1f)
        // Resets any earlier viewport scaling or offset before the new data is applied.
        fitScreen()
        applyData(values, goal)
    }

    private fun applyData(values: Map<Date, Double>, goal: Double) {
        // The formatter gets the keys in the same order the values are indexed in createChartData,
        // so each label matches its point.
        xAxis.setValueFormatter(
            MonthAxisFormatter(values.keys.toList())
        )
        data = createChartData(values, goal)
    }

    private fun createChartData(values: Map<Date, Double>, goal: Double): LineData {
        // Each value becomes an entry at x equal to its index; for example, three months give
        // points at x 0, 1 and 2.
        val revenueDataSet = values.values
            .mapIndexed { i, value ->
                Entry(i.toFloat(), value.toFloat())
            }.let {
                LineDataSet(it, "").apply {
                    setDrawValues(false)
                    setColor(ContextCompat.getColor(context, R.color.colorAccent))
                    setLineWidth(3f)
                    setDrawCircles(false)
                    setDrawIcons(false)
                    setMode(LineDataSet.Mode.LINEAR)
                    setDrawFilled(true)
                    setFillDrawable(
                        ContextCompat.getDrawable(
                            context, R.drawable.gradient_year_revenue_performance
                        )
                    )
                }
            }

        return LineData(
            listOf(
                revenueDataSet, createSpacerDataSet(values), createGoalLine(values, goal)
            )
        )
    }

    // Invisible point one step past the last entry, widening the x range.
    private fun createSpacerDataSet(values: Map<Date, Double>): LineDataSet = LineDataSet(
        values.size.let { listOf(Entry(it.toFloat(), 0f)) }, ""
    ).apply {
        setDrawValues(false)
        setColor(ContextCompat.getColor(context, android.R.color.transparent))
        setFillAlpha(0)
        setDrawCircles(false)
        setDrawIcons(false)
        setDrawHighlightIndicators(false)
    }

    private fun createGoalLine(
        values: Map<Date, Double>,
        goal: Double
    ): LineDataSet {

        // The goal line runs from (0, 0) to (size - 1, goal), so it rises diagonally to the goal
        // at the last index rather than being flat; for example, 12 values and a goal of 5000 give
        // endpoints (0, 0) and (11, 5000), and a single value puts both points at x 0.
        return LineDataSet(
            listOf(
                Entry(0f, 0f),
                Entry(values.size - 1f, goal.toFloat())
            ), ""
        ).apply {
            setDrawValues(false)
            setColor(ContextCompat.getColor(context, R.color.grey))
            setFillAlpha(0)
            setDrawCircles(false)
            setDrawIcons(false)
            setDrawHighlightIndicators(false)
        }
    }

    private fun hideDescriptionAndLegend() {
        description.setEnabled(false)
        legend.setEnabled(false)
    }

    private fun configureXAxis() {
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setTextSize(12f)
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.grey))
        xAxis.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
    }

    private fun configureOffsets() {
        // Adds 10 units of extra space below the chart for the bottom x-axis labels.
        setExtraOffsets(
            0f,
            0f,
            0f,
            10f
        )
    }

    private fun configureYAxis() {
        // Only the right axis shows values, and its labels pass through RevenueValueFormatter.
        axisLeft.setEnabled(false)
        axisRight.apply {
            setTextSize(12f)
            setTextColor(ContextCompat.getColor(context, R.color.grey))
            setTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
            setDrawGridLines(false)
            setDrawAxisLine(false)
            setValueFormatter(RevenueValueFormatter(context))
        }
    }

    companion object
}
