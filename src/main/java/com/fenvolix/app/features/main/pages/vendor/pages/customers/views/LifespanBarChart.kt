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
    private var maxEntryCount = 0


    companion object {
        // fallback range used when every value is zero
        private fun setDefaultAxes(chart: LifespanBarChart) {
            with(chart) {
                axisRight
                    .apply {
                        e0(0f)
                        G(-1f)
                        F(1f)
                        K(.5f)
                        c0(true)
                    }
                axisLeft
                    .apply {
                        e0(0f)
                        G(-1f)
                        F(1f)
                    }
            }
        }

        // starts at zero unless values are negative, leaves a fifth of the maximum as headroom
        private fun setAxisBounds(chart: LifespanBarChart, min: Double, max: Double) {
            with(chart) {
                // A positive minimum is dropped to zero so bars grow from the baseline; for min 3
                // and max 50 the axis spans 0 to 60.
                val minValue = if (min > 0) 0.0 else min
                axisRight
                    .apply {
                        e0(35f)
                        G(minValue.toFloat())
                        // A fifth of the maximum is added as headroom, so a maximum of 100 gives a
                        // top of 120.
                        F((max + (max / 5)).toFloat())
                    }
                axisLeft
                    .apply {
                        e0(35f)
                        G(minValue.toFloat())
                        F((max + (max / 5)).toFloat())
                    }
            }
        }
    }

    init {
        configureXAxis()
        configureYAxes()
        applyViewportOffsets()
        // The rounded renderer replaces the default one after the axes are configured and before
        // any data is set.
        renderer = RoundedBarRenderer(this, animator, viewPortHandler, 3f)
        hideDescriptionAndLegend()
        disableScaling()
    }

    private fun hideDescriptionAndLegend() {
        description.g(false)
        legend.g(false)
    }

    private fun disableScaling() {
        setScaleXEnabled(false)
        setScaleYEnabled(false)
    }

    private fun applyViewportOffsets() {
        u(0f, 10f, 0f, 10f)
    }

    private fun configureXAxis() {
        xAxis.H(false)
        xAxis.apply {
            R(z7.g_2.a_2.BOTTOM)
            i(12f)
            h(ContextCompat.getColor(context, R.color.grey))
            j(Typeface.create("sans-serif", Typeface.NORMAL))
            I(false)
            J(false)
        }
    }

    private fun configureYAxes() {
        axisLeft
            .apply {
                g(false)
                d0(z7.h.b_2.OUTSIDE_CHART)
            }
        axisRight
            .apply {
                i(12f)
                h(ContextCompat.getColor(context, R.color.grey))
                j(Typeface.create("sans-serif", Typeface.NORMAL))
                J(false)
                I(false)
                N(RevenueAxisFormatter(context))
                e0(35f)
                // Both axes get the same settings so the bars line up whichever axis they are
                // measured against.
                axisLeft.e0(35f)
                G(0f)
                axisLeft.G(0f)
            }
    }

    private fun setChartData(currentValues: List<ValuePoint>, pastValues: List<ValuePoint>) {
        // The x labels come only from the current series, so a longer past series has bars with
        // labels taken from the current list.
        xAxis.N(CustomerLifespanFormatter(currentValues, context))
        data = createChartData(currentValues, pastValues)
        // places the current and past bars of each index side by side
        V(-.5f, .34f, 0.03f)
        (data as a8.a_2).s()
        t()
    }

    private fun createChartData(currentValues: List<ValuePoint>, pastValues: List<ValuePoint>): a8.a_2 {
        // Both series are placed by list position rather than by any field of the point, so index
        // i of the current and past lists share one group.
        val currentYearData = currentValues.mapIndexed { index, point -> a8.c_2(index.toFloat(), point.y.toFloat()) }
        val lastYearData = pastValues.mapIndexed { index, point -> a8.c_2(index.toFloat(), point.y.toFloat()) }

        return a8.b_2(currentYearData, "")
            .apply {
                o0(false)
                l0(ContextCompat.getColor(context, R.color.colorPrimary))
                n0(false)
            }
            .let { current ->
                a8.b_2(lastYearData, "")
                    .apply {
                        o0(false)
                        l0(ContextCompat.getColor(context, R.color.mystic))
                        n0(false)
                    }
                    .let { last ->
                        a8.a_2(current, last)
                            .apply { w(0.3f) }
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
        g(duration, duration, x7.b_2.a)
    }


    fun updateChart(currentValues: List<ValuePoint>, pastValues: List<ValuePoint>) {
        val currentMin = currentValues.minByOrNull { it.y }
        val pastMin = pastValues.minByOrNull { it.y }
        val currentMax = currentValues.maxByOrNull { it.y }
        val pastMax = pastValues.maxByOrNull { it.y }
        // Bounds are changed only when each series yields a minimum and a maximum, so with an
        // empty series the axes keep their earlier range.
        NullableMath.updateExtrema(currentMin, pastMin, currentMax, pastMax) { currentMin, pastMin, currentMax, pastMax ->
            val min = minOf(currentMin.y, pastMin.y)
            val max = maxOf(currentMax.y, pastMax.y)
            // Zero bounds are used only when every value in both series is zero, since headroom of
            // a fifth of zero would leave an empty range.
            if (min == max && min == 0.0)
                setDefaultAxes(this@LifespanBarChart)
            else
                setAxisBounds(this@LifespanBarChart, min, max)
        }
        // The larger series length picks the animation duration, so it has to be set before
        // animateBars runs.
        this.maxEntryCount = maxOf(currentValues.size, pastValues.size)
        setChartData(currentValues, pastValues)

        C()
        animateBars()
    }
}
