package com.fenvolix.app.features.main.pages.vendor.pages.subscription_products.views

import a8.a_2
import a8.b_2
import a8.c_2
import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.fenvolix.fenvolix_jasmine.R
import com.github.mikephil.charting.charts.BarChart
import app.chart.render.RoundedBarRenderer

/**
 * Bar chart pairing current and past values per index, bars coloured by sign for the current set.
 */
class RecurringRevenueBarChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BarChart(context, attrs, defStyleAttr) {

    init {
        disableXAxisGridLines()
        disableYAxes()
        this.renderer = RoundedBarRenderer(this, animator, viewPortHandler, 3f)
        T(0f, 0f, 0f, 0f)
        hideDescriptionAndLegend()
        disableAxisScaling()
    }

    private fun disableAxisScaling() {
        isScaleXEnabled = false
        isScaleYEnabled = false
    }

    private fun disableXAxisGridLines() {
        xAxis.g(false)
    }

    private fun disableYAxes() {
        axisLeft.g(false)
        axisRight.g(false)
    }

    fun updateChart(
        currentValues: Map<String, Double>, pastValues: Map<String, Double>
    ) {
        xAxis.H(true)
        C()
        applyData(currentValues, pastValues)
        // Counted after the data is applied; the larger map sets the animation length, so 20
        // current and 30 past values give 750.
        entryCount = maxOf(currentValues.size, pastValues.size)
        animateByCount()
    }

    private fun applyData(
        currentValues: Map<String, Double>, pastValues: Map<String, Double>
    ) {
        data = createChartData(currentValues, pastValues)
        // The group spacing arguments together with the bar width of 0.4 give 1.0 per group, since
        // 0.18 + 2 * (0.4 + 0.01) = 1.0; the first argument starts the group so index 0 is
        // centred.
        V(-0.5f, 0.18f, 0.01f)
    }

    fun animateByCount() {
        // Ranges overlap at 15 and 25, and the first matching branch is taken, so 15 gives 500 and
        // 25 gives 750; over 35 gives 1000.
        val duration = when (entryCount) {
            in 25..35 -> 750
            in 15..25 -> 500
            in 0..15 -> 250
            else -> 1000
        }

        g(
            duration, duration, x7.b_2.a
        )
    }

    private fun createChartData(
        currentValues: Map<String, Double>, pastValues: Map<String, Double>
    ): a_2 {
        // The current values are indexed from 0 in map order, like the past values, so both maps
        // must list keys in the same order for the bars to pair.
        val currentEntries = currentValues.values
            .mapIndexed { i, value ->
                c_2(i.toFloat(), value.toFloat())
            }
            .let { entries -> SignColoredBarDataSet(entries) }.apply {
                o0(false)
                // The colour order matters for the sign rule below: the first colour goes to
                // negative bars, the second to all others.
                m0(
                    ContextCompat.getColor(context, R.color.radical_red),
                    ContextCompat.getColor(context, R.color.colorPrimary)
                )
                n0(false)
            }

        val pastEntries = pastValues.values
            .mapIndexed { i, value ->
                c_2(i.toFloat(), value.toFloat())
            }
            .let { entries -> b_2(entries, "") }.apply {
                o0(false)
                l0(ContextCompat.getColor(context, R.color.mystic))
                n0(false)
            }

        return a_2(currentEntries, pastEntries).apply {
            w(0.4f)
        }
    }

    private fun hideDescriptionAndLegend() {
        description.g(false)
        legend.g(false)
    }

    private var entryCount = 0

    companion object

    class SignColoredBarDataSet(yVals: List<c_2>) : b_2(yVals, "") {
        // Negative bars take the first color, all others the second.
        override fun G(i: Int): Int {
            val entry = B(i) as c_2

            return when {
                entry.c() < 0.0f -> a[0]
                else -> a[1]
            }
        }

        override fun K(entry: c_2): Int = super.K(entry)
    }
}
