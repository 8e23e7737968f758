/*
 * TextView helpers that color text by an amount's sign or by a flag, and forward text changes to a
 * lambda.
 */
package app.common.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenvolix.fenvolix_jasmine.R

/**
 * Zero is grey, negative is radical_red, positive is colorPrimary. NaN fails both checks, so it
 * gets colorPrimary.
 */
fun TextView.setAmountColor(amount: Double) {
    var textColor = if (amount.isZero())
        R.color.grey
    else if (amount.isNegative())
        R.color.radical_red
    else
        R.color.colorPrimary

    setTextColor(
        ContextCompat.getColor(
            context,
            textColor
        )
    )
}

inline fun TextView.addTextListener(crossinline listener: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) { }
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
        // The listener runs from onTextChanged, before afterTextChanged, and a null sequence
        // arrives as the string "null".
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { listener(p0.toString()) }
    })
}

fun TextView.setColorByFlag(flag: Boolean) {
    this.setTextColor(ContextCompat.getColor(context,
        if (flag) R.color.grey else R.color.colorPrimary))
}
