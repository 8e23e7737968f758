package app.common.util

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenvolix.fenvolix_jasmine.R

/** Colours an amount: red when [isNegative], the primary colour otherwise. */
fun TextView.applyAmountStyle(isNegative: Boolean) {
    // Zero is not negative, so it gets the primary colour here, unlike colorFor's grey.
    setTextColor(ContextCompat.getColor(context, if (isNegative) R.color.radical_red else R.color.colorPrimary))
}
