package otpinput

/** State of the six-field OTP input reported by OTPInputView. */
enum class OtpState { NOT_FILLED, FILLED_NOT_WRONG, FILLED_WRONG }
