package util

import android.view.View
import app.common.util.applyVerticalInsetPadding

/** Pads the view by the status and navigation bar insets. */
fun View.applyDefaultInsetPadding() = applyVerticalInsetPadding()
