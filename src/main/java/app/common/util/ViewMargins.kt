package app.common.util

import android.view.View
import android.view.ViewGroup

/** Sets [margin] (px) as the start and end margin; views without margin layout params stay as they are. */
fun View.updateMargins(margin: Int) {
    // Only MarginLayoutParams carry margins. Any other params type changes nothing and requests no
    // layout.
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.marginStart = margin
    params.marginEnd = margin
    // Reassigning layoutParams, even the same object, makes the view request a layout. Otherwise
    // the new margins wait for some other layout pass.
    layoutParams = params
}

/** The dashboards' tab strip inset: [edges] (px) at start and end, as [updateMargins]. */
fun View.applyInsetPadding(edges: Int) = updateMargins(edges)

/** Pads this view for the system bars at top and bottom. */
fun View.applyInsetPadding() = applyVerticalInsetPadding()

fun makeGone(view: View) = view.makeGone()
