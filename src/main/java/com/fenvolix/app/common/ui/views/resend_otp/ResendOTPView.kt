/*
 * Pairs the resend button with a countdown label. A resend click, or showCountdown(true), disables
 * the button and starts a 30-second timer. The timer refreshes the label every second and, when it
 * ends, re-enables the button and hides the label. Views are bound in init before the click
 * listener is attached, and the button starts enabled.
 */
package com.fenvolix.app.common.ui.views.resend_otp

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.fenvolix.fenvolix_jasmine.R

/**
 * With enabled state: Shows underlined resend button with no timer
 * With disabled state: Shows normal button with ongoing timer
 * **/
class ResendOTPView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    companion object {
    }

    private val rootView = inflate(context, R.layout.resend_otp_view, null)

    // Parent generated views
    private lateinit var resendButton: ResendOTPButton
    private lateinit var timerTextView: TextView

    /**
     * Invoked after the button is disabled and before the countdown starts. When null, a click
     * still starts the timer.
     */
    var listenerResend: (() -> Unit)? = null

    /**
     * The property already produces a JVM setter named setListenerResend with the same signature,
     * so this function is renamed to onResend to avoid the clash.
     */
    @JvmName("onResend")
    fun setListenerResend(listener: () -> Unit) { listenerResend = listener }

    /**
     * Splits milliseconds into zero-padded minutes and truncated seconds. For example, 29500 gives
     * 29500/60000 = 0 minutes and 29500/1000 = 29 seconds, shown as "(00:29)".
     */
    private fun formatMillis(timeToFormat: Long): String {
        val minutes = timeToFormat / 60000
        val seconds = (timeToFormat - minutes * 60000).div(1000)
        val formatOTP = String.format("(%s:%s)", "0".repeat(2 - minutes.toString().length) + minutes, "0".repeat(2 - seconds.toString().length) + seconds)
        return formatOTP
    }

    init {
        addView(rootView)
        bindViews()
        setupListeners()
    }

    private fun bindViews() {
        resendButton = rootView.findViewById(R.id.btResendOTP)
        timerTextView = rootView.findViewById(R.id.tvResendTimer)

        resendButton.enable()
    }

    private fun onResendClicked() {
        resendButton.disable()
        listenerResend?.invoke()
        startCountdown()
    }

    private fun startCountdown(){
        timerTextView.visibility = VISIBLE

        // Counts down 30000 ms with a tick every 1000 ms. INVISIBLE keeps the label's layout space
        // after the timer finishes.
        object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timerTextView.text = formatMillis(millisUntilFinished)
            }

            override fun onFinish() {
                resendButton.enable()
                timerTextView.visibility = INVISIBLE
            }
        }.start()
    }

    private fun setupListeners() {
        resendButton.setOnClickListener { onResendClicked() }
    }

    /**
     * False does nothing. True enters the same disabled, counting state as a click but does not
     * invoke listenerResend.
     */
    fun showCountdown(toStartCountdown:Boolean){
        if (toStartCountdown){
            resendButton.disable()
            startCountdown()
        }
    }
}
