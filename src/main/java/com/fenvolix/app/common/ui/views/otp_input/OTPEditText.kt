/*
 * Acts as one cell of a one-time-code row. Each text change is filtered to digits and a
 * placeholder mark, capped at six characters and routed by its length. With two characters, the
 * cell keeps one digit and may push the other to the next cell through a callback. An empty result
 * handles backspace and may clear the previous cell. Three to six characters are passed whole to
 * the enclosing code view, which is found on attach and asked to validate after each handled
 * change.
 */
package com.fenvolix.app.common.ui.views.otp_input

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.fenvolix.fenvolix_jasmine.R

import app.common.util.addOnTextChangedListener

import kotlin.math.min

class OTPEditText(context: Context, attr: AttributeSet) : AppCompatEditText(context, attr) {

    private lateinit var otpInputView: OTPInputView
    private var nextInputListener: ((String) -> Unit)? = null
    private var previousInputListener: ((String) -> Unit)? = null

    /**
     * These are the filtered texts from the two latest watcher calls; handleBackspace uses the
     * earlier one to tell what was deleted.
     */
    private var previousText = ""
    private var currentText = ""

    var setNextInputText: ((String) -> Unit)?
        get() = nextInputListener
        set(value) {
            nextInputListener = value
        }

    var setPreviousInputText: ((String) -> Unit)?
        get() = previousInputListener
        set(value) {
            previousInputListener = value
        }

    /**
     * The JVM name is changed because setSetNextInputText would clash with the generated setter of
     * the property setNextInputText. The same applies below.
     */
    @JvmName("onNextInputText")
    fun setSetNextInputText(listener: (String) -> Unit) {
        nextInputListener = listener
    }

    @JvmName("onPreviousInputText")
    fun setSetPreviousInputText(listener: (String) -> Unit) {
        previousInputListener = listener
    }

    private fun setupTextWatcher() = addOnTextChangedListener {
        val text = sanitize(it).also { text -> shiftTexts(text) }

        when {
            // Branch order matters: the checks for one, two and zero characters come first, so
            // isUpToSixChars only catches three to six.
            isSingleChar(text) -> focusAtEnd(text)
            isTwoChars(text) -> handleDigitInput(text)
            isEmpty(text) -> handleBackspace()
            isUpToSixChars(text) -> submitOtp(text)
            else -> return@addOnTextChangedListener
        }

        // The code view is found only on attach, so changes made before then skip validation.
        if (::otpInputView.isInitialized) otpInputView.validateOTP()
    }

    private fun shiftTexts(newText: String) {
        previousText = currentText
        currentText = newText
    }

    private fun notifyNextInput(newText: String) {
        nextInputListener?.invoke(newText.last().toString())
    }

    private fun notifyPreviousInput() {
        previousInputListener?.invoke("")
    }

    private fun setupFocusListener() = setOnFocusChangeListener { _, hasFocus ->
        setBackgroundResource(
            if (hasFocus) R.drawable.otp_input_background_bordered else R.drawable.otp_input_background
        )
    }

    private fun handleBackspace() {
        when {
            // The cell held only the placeholder, so this backspace hit an empty-looking cell and
            // clears the previous one instead.
            isPlaceholder(previousText) -> notifyPreviousInput()
            isSingleDigit(previousText) -> {
                // The placeholder is restored only when a previous cell is wired, so the next
                // backspace in this cell can reach that one.
                previousInputListener?.let { setText(PLACE_HOLDER) }
                requestFocus()
                setSelection(currentText.length)
            }
        }
    }

    private fun focusAtEnd(newText: String) {
        requestFocus()
        setSelection(newText.length)
    }

    private fun submitOtp(otp: String) {
        if (::otpInputView.isInitialized) otpInputView.setOTP(otp)
    }

    private fun handleDigitInput(newText: String) {
        // A placeholder followed by a typed digit keeps only the digit.
        if (isPlaceholder(newText)) {
            setSecondSymbolAsText(newText)
        } else {
            // This is read before setText replaces the text. Example: with '3' in the cell and '7'
            // typed after it, the text is '37' with selectionEnd 2, so the cell keeps '3' and '7'
            // goes to the next cell. Typing before it gives '73', so the cell keeps '7' and
            // nothing moves.
            val isSecondDigitSelected = selectionEnd == 2

            setFirstSymbolAsText(newText)

            if (isSecondDigitSelected) notifyNextInput(newText)
        }
    }

    private fun sanitize(incomingText: CharSequence): String {
        val correctChars = StringBuilder()

        incomingText.forEach {
            if (Character.isDigit(it) || isPlaceholder(it.toString())) {
                correctChars.append(it)
            }
        }

        return correctChars.subSequence(0, min(correctChars.length, 6)).toString()
    }

    private fun isEmpty(text: String) = text.isEmpty()

    private fun isUpToSixChars(text: String) = text.length <= 6

    private fun isSingleChar(text: String) = text.length == 1

    private fun isSingleDigit(text: String) = TextUtils.isDigitsOnly(text) && text.length == 1

    private fun isTwoChars(text: String) = text.length == 2

    /**
     * Only the first character is checked, so a placeholder followed by a digit also counts.
     */
    private fun isPlaceholder(text: String) = text.isNotEmpty() && text.first().toString() == PLACE_HOLDER

    private fun setFirstSymbolAsText(text: String) = setText(text.first().toString())

    private fun setSecondSymbolAsText(text: String) = setText(text.last().toString())

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        otpInputView = rootView.findViewById(R.id.otpInput)
    }

    init {
        setupFocusListener()
        setupTextWatcher()
    }

    companion object {
        // Invisible left-to-right mark used as an empty-field placeholder
        private const val PLACE_HOLDER = "\u200E"
    }
}
