/*
 * Draws each bar of an MPAndroidChart bar data set as a rounded rectangle. The inherited bar
 * buffer is set up with animation phases, inversion and bar width, filled from the data set, then
 * converted in place from chart values to pixels. Each bar takes four floats (left, top, right,
 * bottom), which the loop uses to skip off-screen bars, pick a color and an optional gradient
 * shader, and draw.
 */
package app.chart.render

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * radius is used as both the horizontal and the vertical corner radius of every bar.
 */
class RoundedBarRenderer(
    chart: com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider,
    animator: com.github.mikephil.charting.animation.ChartAnimator,
    vpHandler: ViewPortHandler,
    private val radius: Float
) : BarChartRenderer(chart, animator, vpHandler) {

    override fun drawDataSet(c: Canvas, dataSet: com.github.mikephil.charting.interfaces.datasets.IBarDataSet, index: Int) {
        val trans = mChart.getTransformer(dataSet.axisDependency)
        val phaseX = mAnimator.phaseX
        val phaseY = mAnimator.phaseY

        val buffer = mBarBuffers[index].apply {
            setPhases(phaseX, phaseY)
            setDataSet(index)
            setInverted(mChart.isInverted(dataSet.axisDependency))
            setBarWidth(mChart.barData.barWidth)
            feed(dataSet)
        }

        // The bounds checks and drawing below work in pixels, so this conversion must run first.
        trans.pointValuesToPixel(buffer.buffer)

        val isSingleColor = dataSet.colors.size == 1
        if (isSingleColor) mRenderPaint.color = dataSet.color

        // Each step of 4 is one bar, and j / 4 is its entry index, so j = 8 is the third bar.
        for (j in 0 until buffer.size() step 4) {
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) continue
            // A bar whose left edge lies past the right bound ends the loop, so no later bar is
            // drawn.
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break

            if (!isSingleColor) mRenderPaint.color = dataSet.getColor(j / 4)

            dataSet.gradientColor
            if (dataSet.gradientColors != null) {
                val x1 = buffer.buffer[j]
                val y1 = buffer.buffer[j + 3]
                val x2 = buffer.buffer[j + 1]
                // Bars with gradient colors get a vertical gradient shader from bottom to top
                val gradient = dataSet.getGradientColor(j / 4)
                mRenderPaint.shader = LinearGradient(
                    x1, y1, x1, x2,
                    gradient.startColor,
                    gradient.endColor,
                    Shader.TileMode.MIRROR
                )
            }

            c.drawRoundRect(
                buffer.buffer[j],
                buffer.buffer[j + 1],
                buffer.buffer[j + 2],
                buffer.buffer[j + 3],
                radius,
                radius,
                mRenderPaint
            )
        }
    }

}
