package com.fenvolix.app.features.main.pages.vendor.pages.executive.views

import a8.j_2
import a8.k_2
import a8.l_2
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.fenvolix.fenvolix_jasmine.R
import com.github.mikephil.charting.charts.LineChart
import app.chart2.MonthAxisFormatter
import app.chart2.RevenueValueFormatter
import z7.g_2

/**
 * Line chart of revenue per key, with a straight goal line and a spacer point that widens the x
 * range by one step.
 */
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
     * Entries are placed by iteration order of the map, so the map's order must match the keys
     * handed to the axis formatter.
     */
    fun updateChart(values: Map<String, Double>, goal: Double) {
        xAxis.H(true)
        xAxis.K(1f)
        C()
        applyData(values, goal)
    }

    private fun applyData(values: Map<String, Double>, goal: Double) {
        // The formatter receives the keys in the same order used for the x indices, so index i is
        // labelled with the i-th key.
        xAxis.N(
            MonthAxisFormatter(values.keys.toList())
        )
        data = createChartData(values, goal)
    }

    private fun createChartData(values: Map<String, Double>, goal: Double): k_2 {
        // Each value becomes a point at its position: the third value is plotted at x 2.
        val revenueDataSet = values.values
            .mapIndexed { i, value ->
                j_2(i.toFloat(), value.toFloat())
            }.let {
                l_2(it, "").apply {
                    o0(false)
                    l0(ContextCompat.getColor(context, R.color.colorAccent))
                    z0(3f)
                    F0(false)
                    n0(false)
                    G0(l_2.a_2.LINEAR)
                    w0(true)
                    y0(
                        ContextCompat.getDrawable(
                            context, R.drawable.gradient_year_revenue_performance
                        )
                    )
                }
            }

        return k_2(
            listOf(
                revenueDataSet, createSpacerDataSet(values), createGoalLine(values, goal)
            )
        )
    }

    // Invisible point one step past the last entry, widening the x range.
    private fun createSpacerDataSet(values: Map<String, Double>): l_2 = l_2(
        values.size.let { listOf(j_2(it.toFloat(), 0f)) }, ""
    ).apply {
        o0(false)
        l0(ContextCompat.getColor(context, android.R.color.transparent))
        x0(0)
        F0(false)
        n0(false)
        v0(false)
    }

    private fun createGoalLine(
        values: Map<String, Double>,
        goal: Double
    ): l_2 {

        // The goal line runs from zero at the first index to the goal at the last one; with one
        // value both points share x 0, and with an empty map the end sits at x -1.
        return l_2(
            listOf(
                j_2(0f, 0f),
                j_2(values.size - 1f, goal.toFloat())
            ), ""
        ).apply {
            o0(false)
            l0(ContextCompat.getColor(context, R.color.grey))
            x0(0)
            F0(false)
            n0(false)
            v0(false)
        }
    }

    private fun hideDescriptionAndLegend() {
        description.g(false)
        legend.g(false)
    }

    private fun configureXAxis() {
        xAxis.R(g_2.a_2.BOTTOM)
        xAxis.i(12f)
        xAxis.h(ContextCompat.getColor(context, R.color.grey))
        xAxis.j(Typeface.create("sans-serif", Typeface.NORMAL))
        xAxis.I(false)
        xAxis.J(false)
    }

    private fun configureOffsets() {
        u(
            0f,
            0f,
            0f,
            10f
        )
    }

    private fun configureYAxis() {
        axisLeft.g(false)
        axisRight.apply {
            i(12f)
            h(ContextCompat.getColor(context, R.color.grey))
            j(Typeface.create("sans-serif", Typeface.NORMAL))
            J(false)
            I(false)
            N(RevenueValueFormatter(context))
        }
    }

    companion object
}
