/*
 * A six-field one-time-code entry view. It inflates its layout, links each OTPEditText to its
 * neighbours, and reports the joined code to two optional callbacks. validateOTP sorts the current
 * text into NOT_FILLED, FILLED_WRONG or FILLED_NOT_WRONG by comparing it with wrongOTP. Pressing
 * Go on the sixth field submits only a valid code that differs from wrongOTP. The lateinit fields
 * are assigned in findViews during init, so any method touching them needs init to have run.
 */
package com.fenvolix.app.common.ui.views.otp_input

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.fenvolix.fenvolix_jasmine.R
import app.common.util.requestFocusAndShowKeyboard
import otpinput.OtpState

class OTPInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val rootView: View
    /**
     * Holds the code that was current when the wrong-code warning was last shown; clearWrongOTP
     * resets it.
     */
    private var wrongOTP = ""

    init {
        rootView = inflate(context, R.layout.otp_input_view, null)
        addView(rootView)

        // findViews must run first: setupEditorActionListener reads inputField6, a lateinit that
        // findViews assigns.
        findViews()
        setupEditorActionListener()
    }

    /**
     * Example: with wrongOTP "123456" and the current code "123456", the warning is shown and
     * FILLED_WRONG is sent; with "123457", the warning is hidden and FILLED_NOT_WRONG is sent.
     */
    private fun notifyFilledState(currentOTP: String) {
        if (wrongOTP == currentOTP) {
            setWrongOTPErrorVisibility(true)
            listenerOTPState?.invoke(OtpState.FILLED_WRONG)
        } else {
            setWrongOTPErrorVisibility(false)
            listenerOTPState?.invoke(OtpState.FILLED_NOT_WRONG)
        }
    }

    private fun notifyNotFilled() {
        setWrongOTPErrorVisibility(false)
        listenerOTPState?.invoke(OtpState.NOT_FILLED)
    }

    private fun setupEditorActionListener() {
        inputField6.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                // Once "123456" is marked wrong, pressing Go with that same code does nothing
                // until a field changes.
                if (isValidOTP(getOTPAsText()) && getOTPAsText() != wrongOTP) {
                    listenerSubmitOTP?.invoke()
                }
            }
            // Returns true for every action id, so the editor action is always consumed.
            return@setOnEditorActionListener true
        }
    }

    // Six characters, none of them a left-to-right mark
    private fun isValidOTP(otp: String) = otp.length == 6 && !otp.contains("\u200e")

    /**
     * Stores the current text so the same code is later reported as FILLED_WRONG and blocked from
     * submission.
     */
    private fun rememberWrongOTP() {
        val currentOTP = getOTPAsText()
        if (currentOTP != wrongOTP)
            wrongOTP = currentOTP
    }

    private fun findViews() {
        wrongCodeWarning = findViewById(R.id.tvWrongOTPWarning)
        inputField1 = findViewById(R.id.etOTPField1)
        inputField2 = findViewById(R.id.etOTPField2)
        inputField3 = findViewById(R.id.etOTPField3)
        inputField4 = findViewById(R.id.etOTPField4)
        inputField5 = findViewById(R.id.etOTPField5)
        inputField6 = findViewById(R.id.etOTPField6)
        inputFields = listOf(inputField1, inputField2, inputField3, inputField4, inputField5, inputField6)

        requestFocusAndShowKeyboard(inputField1)

        // Each field gets callbacks that write text into its neighbours. The first field has no
        // previous callback and the sixth has no next.
        inputField1.setSetNextInputText { this.inputField2.setText(it) }

        inputField2.setSetNextInputText { this.inputField3.setText(it) }
        inputField2.setSetPreviousInputText { this.inputField1.setText(it) }

        inputField3.setSetNextInputText { this.inputField4.setText(it) }
        inputField3.setSetPreviousInputText { this.inputField2.setText(it) }

        inputField4.setSetNextInputText { this.inputField5.setText(it) }
        inputField4.setSetPreviousInputText { this.inputField3.setText(it) }

        inputField5.setSetNextInputText { this.inputField6.setText(it) }
        inputField5.setSetPreviousInputText { this.inputField4.setText(it) }

        inputField6.setSetPreviousInputText { this.inputField5.setText(it) }
    }

    var listenerOTPState: ((OtpState) -> Unit)? = null
    var listenerSubmitOTP: (() -> Unit)? = null

    /**
     * The property's own setter already has the JVM signature setListenerOTPState(Function1).
     * Renaming this method avoids a clash, and Java callers see onOTPState.
     */
    @JvmName("onOTPState")
    fun setListenerOTPState(listener: (OtpState) -> Unit) { listenerOTPState = listener }

    @JvmName("onSubmitOTP")
    fun setListenerSubmitOTP(listener: () -> Unit) { listenerSubmitOTP = listener }

    private lateinit var inputField1: OTPEditText
    private lateinit var inputField2: OTPEditText
    private lateinit var inputField3: OTPEditText
    private lateinit var inputField4: OTPEditText
    private lateinit var inputField5: OTPEditText
    private lateinit var inputField6: OTPEditText

    private lateinit var inputFields: List<OTPEditText>

    private lateinit var wrongCodeWarning: TextView

    /**
     * After this call, the same code can be submitted again.
     */
    fun clearWrongOTP() {
        wrongOTP = ""
    }

    /** Empties all six fields and forgets the code marked wrong, e.g. after a new code was sent. */
    fun clearOtp() {
        inputFields.forEach { it.setText("") }
        clearWrongOTP()
    }

    fun focusInput() = inputField1.requestFocusAndShowKeyboard()

    /**
     * Example: "12345" has length 5, so it hides the warning and sends NOT_FILLED.
     */
    fun validateOTP() {
        val currentOTP = getOTPAsText()
        if (isValidOTP(currentOTP))
            notifyFilledState(currentOTP)
        else notifyNotFilled()
    }

    /**
     * Empties every field, then fills them in order from index 0. otp must have 1 to 6 characters:
     * an empty string makes indices.last throw, and a seventh character indexes past inputFields.
     */
    fun setOTP(otp: String) {
        inputFields.forEach { it.setText("") }
        otp.forEachIndexed { index, c ->
            inputFields[index].setText(c.toString())
        }
        requestFocusAndShowKeyboard(inputFields[otp.indices.last])
    }

    /**
     * Clears focus on each child field rather than calling the FrameLayout implementation.
     */
    override fun clearFocus() {
        inputFields.forEach { it.clearFocus() }
    }

    /**
     * Empty fields add nothing, so a partly filled view yields fewer than six characters.
     */
    fun getOTPAsText(): String {
        return "" +
                inputField1.text +
                inputField2.text +
                inputField3.text +
                inputField4.text +
                inputField5.text +
                inputField6.text
    }

    /**
     * Showing the warning also records the current code as wrong and sends FILLED_WRONG. Hiding it
     * leaves wrongOTP unchanged.
     */
    fun setWrongOTPErrorVisibility(isVisible: Boolean) {
        wrongCodeWarning.isVisible = isVisible
        if (isVisible) {
            rememberWrongOTP()
            listenerOTPState?.invoke(OtpState.FILLED_WRONG)
        }
    }

    companion object
}
