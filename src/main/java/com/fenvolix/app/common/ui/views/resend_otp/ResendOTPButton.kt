/*
 * Switches a button between a plain, normal-weight disabled look and an underlined, bold enabled
 * look, always reusing its inflated text. Both methods return the same instance so calls can be
 * chained.
 */
package com.fenvolix.app.common.ui.views.resend_otp

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class ResendOTPButton(context: Context, attrSet: AttributeSet?) :AppCompatButton(context, attrSet){

    /**
     * Captured once at construction, so text set later from outside is replaced on the next enable
     * or disable.
     */
    private val originalText = text.toString()
    private val underlinedText = SpannableString(originalText).apply {
        setSpan(UnderlineSpan(), 0, originalText.length, 0)
    }

    fun disable():ResendOTPButton{
        isEnabled = false
        text = originalText
        setTypeface(typeface,Typeface.NORMAL)

        return this
    }

    fun enable():ResendOTPButton{
        isEnabled = true
        text = underlinedText
        setTypeface(typeface,Typeface.BOLD)
        return this
    }

}
