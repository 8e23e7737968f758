/*
 * Draws two unlabelled, axis-free line series, a past series and a current series, from maps of
 * Double values and animates them in from the left. Callers pass both maps to updateValues, which
 * resets the zoom, rebuilds the chart data through applyValues and buildData, stores the larger
 * series size in valueCount and then picks an animation length from it. Map keys are ignored: each
 * value is plotted at its iteration index, so the map's own ordering sets the x positions. The
 * init block turns off axes, legend, description, scaling and padding once, so only the lines are
 * drawn.
 */
package com.fenvolix.app.common.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.utils.EntryXComparator
import com.fenvolix.fenvolix_jasmine.R
import com.github.mikephil.charting.charts.LineChart
import java.util.Collections
import kotlin.math.max

class RevenueChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LineChart(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Size of the longer series from the last updateValues call; animateByValueCount reads it to
     * choose a duration.
     */
    private var valueCount: Int = 0

    private fun buildData(
        currentValues: Map<*, Double>,
        pastValues: Map<*, Double>,
    ): LineData {
        val dataSets = arrayListOf<ILineDataSet>()

        // Collections.max and min throw NoSuchElementException on an empty collection, so both
        // maps must hold at least one value.
        val maxCurrent = Collections.max(currentValues.values)
        val maxPast = Collections.max(pastValues.values)
        val minCurrent = Collections.min(currentValues.values)
        val minPast = Collections.min(pastValues.values)

        //only proceed if any of the values are not zero
        if (maxCurrent == 0.0 && maxPast == 0.0 && minCurrent == 0.0 && minPast == 0.0) {
            // When both the max and the min of both maps are zero, every value is zero, and an
            // empty LineData leaves the chart with nothing to draw.
            return LineData()
        }

        val currentYears = arrayListOf<Entry>()
        // Keys are dropped and the value at iteration position i becomes the point (i, value),
        // e.g. values 4.0 and 7.5 give the points (0, 4.0) and (1, 7.5).
        currentValues.values.forEachIndexed { index, item ->
            currentYears.add(
                Entry(
                    index.toFloat(),
                    item.toFloat()
                )
            )
        }

        val pastYears = arrayListOf<Entry>()
        pastValues.values.forEachIndexed { index, item ->
            pastYears.add(Entry(index.toFloat(), item.toFloat()))
        }

        // Keeps the past points in ascending x order, which MPAndroidChart line data sets expect;
        // they are already built in index order.
        Collections.sort(pastYears, EntryXComparator())

        val pastLineDataSet = LineDataSet(pastYears, "")
        pastLineDataSet.setDrawFilled(false)
        pastLineDataSet.setDrawValues(false)
        pastLineDataSet.setColor(ContextCompat.getColor(context, R.color.mystic))
        pastLineDataSet.setLineWidth(2F)
        // A single point has no segment to draw, so a small filled circle is turned on to keep it
        // visible.
        if (pastValues.size == 1) {
            pastLineDataSet.setCircleRadius(1.0F)
            pastLineDataSet.setDrawCircleHole(false)
            pastLineDataSet.setDrawCircles(true)
            pastLineDataSet.setCircleColor(ContextCompat.getColor(context, R.color.mystic))
        } else {
            pastLineDataSet.setDrawCircles(false)
        }
        pastLineDataSet.setDrawIcons(false)
        pastLineDataSet.setDrawHighlightIndicators(false)
        pastLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
        pastLineDataSet.setCubicIntensity(0.05F) // Controls line smoothness
        // The past series is added first, so the current series is drawn over it.
        dataSets.add(pastLineDataSet)


        //current
        val lineDataSet = LineDataSet(
            currentYears,
            ""
        )
        lineDataSet.setDrawFilled(false)
        lineDataSet.setDrawValues(false)
        lineDataSet.setColor(ContextCompat.getColor(context, R.color.colorPrimary))
        lineDataSet.setLineWidth(3F)
        if (currentValues.size == 1) {
            lineDataSet.setCircleRadius(1.0F)
            lineDataSet.setDrawCircleHole(false)
            lineDataSet.setDrawCircles(true)
            lineDataSet.setCircleColor(ContextCompat.getColor(context, R.color.colorPrimary))
        } else {
            lineDataSet.setDrawCircles(false)
        }
        lineDataSet.setDrawIcons(false)
        lineDataSet.setDrawHighlightIndicators(false)
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
        lineDataSet.setCubicIntensity(0.05F) // Controls line smoothness

        dataSets.add(lineDataSet)
        return LineData(dataSets)
    }

    private fun disableDescriptionAndLegend() {
        description.setEnabled(false)
        legend.setEnabled(false)
    }

    /**
     * Branches are checked top to bottom, so a shared bound goes to the earlier range: 25 gives
     * 750 ms, 15 gives 500 ms, 0 to 14 give 250 ms and anything above 35 gives 1000 ms.
     */
    fun animateByValueCount() {
        val duration = when {
            valueCount in 25..35 -> 750
            valueCount in 15..25 -> 500
            valueCount in 0..15 -> 250
            else -> 1000
        }
        animateX(duration, Easing.Linear)
    }

    private fun applyValues(
        currentValues: Map<*, Double>,
        pastValues: Map<*, Double>,
    ) {
        data = buildData(currentValues, pastValues)
    }

    private fun disableScaling() {
        setScaleXEnabled(false)
        setScaleYEnabled(false)
    }

    private fun disableXAxisGridLines() {
        xAxis.setEnabled(false)
    }

    private fun disableYAxes() {
        axisLeft.setEnabled(false)
        axisRight.setEnabled(false)
    }

    init {
        disableXAxisGridLines()
        disableYAxes()
        // Zero offsets let the lines reach every edge of the view, with no room kept for the
        // hidden axes.
        setViewPortOffsets(
            0F,
            0F,
            0F,
            0F
        )
        disableDescriptionAndLegend()
        disableScaling()
    }

    fun updateValues(
        currentValues: Map<*, Double>,
        pastValues: Map<*, Double>,
    ) {
        xAxis.setCenterAxisLabels(true)
        // Resets any earlier zoom or pan before the new data is set.
        fitScreen()
        applyValues(currentValues, pastValues)
        // Must be set before animateByValueCount, which reads it; e.g. 12 current and 24 past
        // values give 24 and a 500 ms animation.
        valueCount = max(currentValues.size, pastValues.size)
        animateByValueCount()
    }

    companion object
}
