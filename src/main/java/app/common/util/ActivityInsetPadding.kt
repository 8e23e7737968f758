package app.common.util

import android.app.Activity
import android.view.View

/** Pads the screen's top bar [view] by the status bar inset. */
fun Activity.applyTopInsetPadding(view: View) = view.applyTopInsetPadding()
