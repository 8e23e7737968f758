package app.common.util

import android.view.View
import android.widget.EditText

// Forms taking the view as first argument, as some callers write them.
fun makeVisible(view: View) = view.makeVisible()

fun makeInvisible(view: View) = view.makeInvisible()

fun setGoneOrVisible(view: View, gone: Boolean) = view.setGoneOrVisible(gone)

fun setInvisibleOrVisible(view: View, invisible: Boolean) = view.setInvisibleOrVisible(invisible)

fun setVisibleOrElse(view: View, visible: Boolean, invisibleOrGone: Int) = view.setVisibleOrElse(visible, invisibleOrGone)

fun requestFocusAndShowKeyboard(editText: EditText) = editText.requestFocusAndShowKeyboard()

/** Pads the view by the system window insets on every side, keeping its own padding as the base. */
fun View.applyWindowInsetPadding() = applyInsetsListener { view, insets, initialPadding ->
    view.setPadding(
        initialPadding.left + insets.systemWindowInsetLeft,
        initialPadding.top + insets.systemWindowInsetTop,
        initialPadding.right + insets.systemWindowInsetRight,
        initialPadding.bottom + insets.systemWindowInsetBottom,
    )
    // Each side is its own padding plus the inset, e.g. 16 px top under a 24 px status bar inset
    // gives 40 px. The insets are returned as received; none are consumed here.
    insets
}
