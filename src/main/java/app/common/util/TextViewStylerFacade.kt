package app.common.util

import android.widget.TextView
import androidx.core.content.ContextCompat

/** Object form of the TextView colour helpers in TextViewStyler.kt. */
object TextViewStyler {
    fun applyColor(textView: TextView, color: Int) =
        textView.setTextColor(ContextCompat.getColor(textView.context, color))

    fun applyTextColor(textView: TextView, color: Int) = applyColor(textView, color)

    fun applyStyle(textView: TextView, style: Int) = applyColor(textView, style)

    fun applyStyle(textView: TextView, amount: Double) = textView.setAmountColor(amount)

    fun applyAmountStyle(textView: TextView, style: Int) = applyColor(textView, style)

    /** Grey when [isZero], the primary colour otherwise. */
    fun applyIndicator(textView: TextView, isZero: Boolean) = textView.setColorByFlag(isZero)

    fun applyValueColor(textView: TextView, isPositive: Boolean) = textView.setColorByFlag(!isPositive)

    fun applyHighlight(textView: TextView, highlight: Boolean) = textView.setColorByFlag(!highlight)
}
