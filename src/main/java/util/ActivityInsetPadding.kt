package util

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.common.util.applyBottomInsetPadding

/**
 * Pads a screen's content [view] below the toolbar by the navigation bar inset; a scrolling list
 * keeps drawing its items under the bar.
 */
fun Activity.applyContentInsetPadding(view: View) {
    // Without this the bottom padding would clip the last items instead of letting them scroll
    // under the bar.
    if (view is ViewGroup) view.clipToPadding = false
    view.applyBottomInsetPadding()
}
