package app.common.util

import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.fenvolix.fenvolix_jasmine.R

/** Sets the text colour from a colour resource. */
fun TextView.applyColor(@ColorRes color: Int) = setTextColor(ContextCompat.getColor(context, color))

/** The colour resource of an amount: grey for zero, the primary colour otherwise. */
@ColorRes
fun colorFor(amount: Double): Int = if (amount == 0.0) R.color.grey else R.color.colorPrimary
