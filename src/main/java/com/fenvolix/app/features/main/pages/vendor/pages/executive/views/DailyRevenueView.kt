/*
 * Draws a progress percentage along a curve that rises from the bottom left to the top right.
 * setProgressAndRevenue stores the values and sets animatedProgress, capped at 100, and
 * secondAnimatedProgress, the part beyond 100. It does this either through animators or directly,
 * and every change calls invalidate. onDraw then paints the full track, the main arc, the overflow
 * arc and a percentage label placed at the main arc's current end, coloured from the revenue. All
 * curves use the same cubic shape and are rebuilt from the canvas size on every draw.
 */
package com.fenvolix.app.features.main.pages.vendor.pages.executive.views

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import com.fenvolix.fenvolix_jasmine.R
import app.common.util.MoneyFormatter
import app.common.util.dpToPx
import app.common.util.spToPx

class DailyRevenueView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    companion object {
        private val progressStrokeWidth = dpToPx(6)
        private val accentStrokeWidth = dpToPx(3)
        private val textSize = spToPx(16)
        private val padding = dpToPx(6)
        private val chartTop = dpToPx(20)
        private var rightMargin = dpToPx(12)
        private val bottomMargin = dpToPx(14)
    }
    private lateinit var progressPaint: Paint
    private lateinit var accentPaint: Paint
    private lateinit var textPaint: Paint
    /**
     * Used by onDraw for the overflow arc beyond 100, drawn in colorPrimary over the main arc.
     */
    private val trackPaint = createPaint(Paint.Style.STROKE, ContextCompat.getColor(context, R.color.colorPrimary)).apply {
        strokeCap = Paint.Cap.ROUND
        strokeWidth = accentStrokeWidth.toFloat()
    }

    init {
        // Draws the full-length track under both arcs, twice as thick as they are.
        progressPaint = createPaint(Paint.Style.STROKE, ContextCompat.getColor(context, R.color.mercury)).apply {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = progressStrokeWidth.toFloat()
        }
        accentPaint = createPaint(Paint.Style.STROKE, ContextCompat.getColor(context, R.color.colorAccent)).apply {
            strokeCap = Paint.Cap.ROUND
            strokeWidth = accentStrokeWidth.toFloat()
        }
        // Its colour is replaced on every drawLabel call, based on the revenue.
        textPaint = createPaint(Paint.Style.FILL_AND_STROKE, ContextCompat.getColor(context, R.color.colorAccent)).apply {
            isAntiAlias = true
            textSize = DailyRevenueView.textSize.toFloat()
        }
    }

    private fun createPaint(style: Paint.Style, color: Int) = Paint().apply {
        isAntiAlias = true
        this.style = style
        this.color = color
    }

    /**
     * Raw progress as given, possibly above 100; drawProgress and drawLabel use it to size the end
     * state.
     */
    private var progress: Float = 0F
    private var animatedProgress: Float = 0F
    private var secondAnimatedProgress: Float = 0F
    private var revenue : Double = 0.0


    fun setProgressAndRevenue(progress: Double, revenue : Double, animated: Boolean = true) {
        this.revenue = revenue
        this.progress = progress.toFloat()
        // Worked cases: 150 gives a full main arc and 50 overflow; 200 gives 100 and 100; 250
        // gives 100 and 50, since only the remainder is kept; 80 and exactly 100 give no overflow.
        var newProgressF: Float = if (this.progress > 100) 100F else this.progress
        val progressDiff = this.progress % 100
        // the second arc shows how far the progress goes beyond 100
        var accentProgress: Float = if (progressDiff > 0 && newProgressF == 100F) progressDiff else
            if (progressDiff == 0F && newProgressF == 100F && this.progress - 100F > 0) 100F else 0F
        // Without animation the animated values are set directly and a redraw is requested.
        if (animated) {
            // Both animators start from 0, so each call redraws from an empty curve; the overflow
            // arc takes 1.5 s against 1 s for the main arc.
            val progressAnim = ValueAnimator.ofFloat(0F, newProgressF).apply {
                duration = 1000
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    animatedProgress = it.animatedValue as Float
                    invalidate()
                }
            }
            val secondaryProgress = ValueAnimator.ofFloat(0F, accentProgress).apply {
                duration = 1500
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    secondAnimatedProgress = it.animatedValue as Float
                    invalidate()
                }
            }
            AnimatorSet().apply {
                playTogether(progressAnim, secondaryProgress)
            }.start()
        } else {
            animatedProgress = newProgressF
            secondAnimatedProgress = accentProgress
            invalidate()
        }
    }

    private fun drawProgress(animProgress: Float, value: Float, progressPaint: Paint, canvas: Canvas) {
        // Once the animated value reaches 100 the raw progress is used instead, e.g. 150, which
        // asks for 1.5 path lengths; getSegment pins the end to the path length, so the arc stays
        // full.
        val ratio = if (animProgress >= 100) value else animProgress
        // build the curve from the bottom left to the top right
        val clipPath = Path().apply {
            // The curve starts at (0, bottom), bends along the bottom and ends at (right,
            // chartTop), inset by padding from the right and bottom edges.
            val right = canvas.width.toFloat() - padding
            val bottom = canvas.height.toFloat() - padding
            moveTo(0F, bottom)
            cubicTo(0F, bottom, right, bottom, right, chartTop.toFloat())
        }
        val clipMeasure = PathMeasure(clipPath, false)
        // fetch the dimensions of clip path
        val clipLength = clipMeasure.length
        // clip the path based on the ratio
        val outPath = Path()
        // Distances are in percent of the curve length, so ratio 40 takes the first 40 %; the
        // zero-length rLineTo after this gives the segment an extra operation, which some older
        // hardware-accelerated canvases need before such a segment will draw.
        clipMeasure.getSegment(0f, clipLength * ratio / 100, outPath, true)
        // re-calculate the clipped path
        outPath.rLineTo(0f, 0f)
        // now draw the progress
        canvas.drawPath(outPath, progressPaint)
    }


    /**
     * Draw order sets the layering, with the label on top; both arcs receive progress so that a
     * full arc stays full past 100.
     */
    override fun onDraw(canvas: Canvas) {
        drawTrack(canvas)
        drawProgress(animatedProgress, progress, accentPaint, canvas)
        drawProgress(secondAnimatedProgress, progress, trackPaint, canvas)
        drawLabel(animatedProgress, progress, revenue, canvas)
    }

    private fun drawLabel(animationProgress: Float, totalProgress: Float, revenue: Double, canvas: Canvas) {
        // Below 100 the label shows the animated value; above 100 the animated 0..100 is scaled to
        // the real total, so for 150 the text counts up to 150 (animated 50 shows 75).
        val content = MoneyFormatter.formatPercent(if (totalProgress < 100 || animationProgress == 0f) animationProgress.toDouble() else (totalProgress * animationProgress / 100).toDouble())
        // From just above 10 % on, the label curve is pulled left by the text width plus
        // rightMargin, so the text, drawn from its left edge, ends inside the view; below that the
        // width counts as 1 px.
        val textLength = if (animationProgress > 10) textPaint.measureText(context.getString(R.string.all_percentage_value_string, content)) else 1f
        // build the curve the label follows
        val clipPath = Path().apply {
            val right = canvas.width.toFloat() - rightMargin - textLength
            val bottom = canvas.height.toFloat() - bottomMargin
            moveTo(0F, bottom)
            cubicTo(0F, bottom, right, bottom, right, chartTop.toFloat())
        }
        val clipMeasure = PathMeasure(clipPath, false)
        // fetch the dimensions of clip path
        val clipLength = clipMeasure.length
        // fetch the points based on the dimensions of clip path
        val points = floatArrayOf(0F, 0F)
        // The label sits at the same percentage along its own narrower curve as the main arc's
        // end; getPosTan writes x and y into points, which become the text's start and baseline.
        clipMeasure.getPosTan(clipLength * animationProgress / 100, points, null)
        textPaint.color = MoneyFormatter.colorFor(revenue, context)
        // draw the text
        canvas.drawText(context.getString(R.string.all_percentage_value_string, content), points.first(), points.last(), textPaint)
    }

    /**
     * Always draws the full curve, whatever the progress.
     */
    private fun drawTrack(canvas: Canvas) {
        val trackPath = Path().apply {
            val right = canvas.width.toFloat() - padding
            val bottom = canvas.height.toFloat() - padding
            moveTo(0F, bottom)
            cubicTo(0F, bottom, right, bottom, right, chartTop.toFloat())
        }
        canvas.drawPath(trackPath, progressPaint)
    }
}
