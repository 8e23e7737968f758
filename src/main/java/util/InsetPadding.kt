package util

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.util.applyVerticalInsetPadding

/** Pads the view by the status and navigation bar insets. */
fun View.applyDefaultInsetPadding() = applyVerticalInsetPadding()

/** Pads a scrolling list by the bar insets and lets its items scroll under them. */
fun RecyclerView.applyRecyclerInsetPadding() {
    // Without this the padding clips the items instead of letting them scroll under the bars.
    clipToPadding = false
    applyVerticalInsetPadding()
}
