/*
 * A bar chart that compares a current and a past String-keyed series as pairs of rounded bars side
 * by side. The init block hides all axes, the description, the legend and zooming, and drops the
 * viewport offsets so the bars fill the view. updateChart builds the data, groups the bars, stores
 * the larger series size in entryCount and then animates with a duration picked from that count.
 * Current bars are coloured by sign through SignColoredBarDataSet, and past bars use one fixed
 * colour.
 */
package com.fenvolix.app.features.main.pages.vendor.pages.subscription_products.views

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.fenvolix.fenvolix_jasmine.R
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import app.chart.render.RoundedBarRenderer

class RecurringRevenueBarChart @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BarChart(context, attrs, defStyleAttr) {

    init {
        disableXAxisGridLines()
        disableYAxes()
        // Replaces the default bar renderer with RoundedBarRenderer; the last argument is passed
        // through as given.
        this.renderer = RoundedBarRenderer(this, animator, viewPortHandler, 3f)
        setViewPortOffsets(0f, 0f, 0f, 0f)
        hideDescriptionAndLegend()
        disableAxisScaling()
    }

    private fun disableAxisScaling() {
        isScaleXEnabled = false
        isScaleYEnabled = false
    }

    private fun disableXAxisGridLines() {
        xAxis.setEnabled(false)
    }

    private fun disableYAxes() {
        axisLeft.setEnabled(false)
        axisRight.setEnabled(false)
    }

    fun updateChart(
        currentValues: Map<String, Double>, pastValues: Map<String, Double>
    ) {
        xAxis.setCenterAxisLabels(true)
        fitScreen()
        applyData(currentValues, pastValues)
        // entryCount must be set before animateByCount, which reads it to pick the duration.
        entryCount = maxOf(currentValues.size, pastValues.size)
        animateByCount()
    }

    private fun applyData(
        currentValues: Map<String, Double>, pastValues: Map<String, Double>
    ) {
        data = createChartData(currentValues, pastValues)
        // Group width is (0.4 bar width + 0.01 space) × 2 sets + 0.18 = 1.0, so starting at -0.5
        // each pair fills one x unit centred on its index. This relies on setBarWidth already
        // having run in createChartData.
        groupBars(-0.5f, 0.18f, 0.01f)
    }

    fun animateByCount() {
        // The ranges overlap at 15 and 25, and the first match wins, so 15 gives 500 ms and 25
        // gives 750 ms. For example, 12 entries give 250 ms, and anything above 35 gives 1000 ms.
        val duration = when (entryCount) {
            in 25..35 -> 750
            in 15..25 -> 500
            in 0..15 -> 250
            else -> 1000
        }

        animateXY(
            duration, duration, com.github.mikephil.charting.animation.Easing.Linear
        )
    }

    private fun createChartData(
        currentValues: Map<String, Double>, pastValues: Map<String, Double>
    ): BarData {
        // The two maps are paired by position in iteration order, not by matching keys.
        val currentEntries = currentValues.values
            .mapIndexed { i, value ->
                BarEntry(i.toFloat(), value.toFloat())
            }
            .let { entries -> SignColoredBarDataSet(entries) }.apply {
                setDrawValues(false)
                // Index 0 (radical_red) is used for negative bars and index 1 (colorPrimary) for
                // all others, so this order matters to SignColoredBarDataSet.
                setColors(
                    ContextCompat.getColor(context, R.color.radical_red),
                    ContextCompat.getColor(context, R.color.colorPrimary)
                )
                setDrawIcons(false)
            }

        val pastEntries = pastValues.values
            .mapIndexed { i, value ->
                BarEntry(i.toFloat(), value.toFloat())
            }
            .let { entries -> BarDataSet(entries, "") }.apply {
                setDrawValues(false)
                setColor(ContextCompat.getColor(context, R.color.mystic))
                setDrawIcons(false)
            }

        // The current set comes first, so groupBars places it first within each pair.
        return BarData(currentEntries, pastEntries).apply {
            setBarWidth(0.4f)
        }
    }

    private fun hideDescriptionAndLegend() {
        description.setEnabled(false)
        legend.setEnabled(false)
    }

    /**
     * The larger series size from the last updateChart; it is 0 before any update, which maps to
     * 250 ms.
     */
    private var entryCount = 0

    companion object

    /**
     * Colours each bar by its own value instead of cycling through the list, so it needs at least
     * two colours set.
     */
    class SignColoredBarDataSet(yVals: List<BarEntry>) : BarDataSet(yVals, "") {
        // Negative bars take the first color, all others the second.
        override fun getColor(i: Int): Int {
            val entry = getEntryForIndex(i) as BarEntry

            return when {
                entry.y < 0.0f -> mColors[0]
                else -> mColors[1]
            }
        }

        override fun getEntryIndex(entry: BarEntry): Int = super.getEntryIndex(entry)
    }
}
