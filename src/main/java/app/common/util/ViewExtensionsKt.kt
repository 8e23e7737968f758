/*
 * Extension helpers that pad views for system-window insets, switch visibility, and convert dp and
 * sp to pixels. The three inset helpers all route through applyInsetsListener, which takes a
 * snapshot of the view's padding once, installs a listener that passes that snapshot and the
 * incoming insets to a block, and then requests an insets pass. Each pass adds the inset to the
 * snapshot rather than to the current padding, so repeated dispatches don't pile up. With
 * consumeInsets set, a block returns insets with its handled sides zeroed so that child views see
 * none there.
 */
package app.common.util

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * The base padding comes from the receiver, not from targetView, so a separate targetView is
 * padded from the receiver's padding: receiver bottom 8 with a bottom inset of 48 gives targetView
 * a bottom of 56.
 */
fun View.applyBottomInsetPadding(
    targetView: View = this,
    consumeInsets: Boolean = false,
) {
    applyInsetsListener { _, insets, initialPadding ->
        targetView.setPadding(
            targetView.paddingLeft,
            targetView.paddingTop,
            targetView.paddingRight,
            initialPadding.bottom + insets.systemWindowInsetBottom,
        )
        if (!consumeInsets) return@applyInsetsListener insets
        // A fresh builder holds only what is set here, so the returned insets carry the
        // system-window insets with bottom set to 0 and no other inset types from the incoming
        // object.
        WindowInsetsCompat.Builder()
            .setSystemWindowInsets(
                Insets.of(
                    Rect(
                        insets.systemWindowInsetLeft,
                        insets.systemWindowInsetTop,
                        insets.systemWindowInsetRight,
                        0,
                    )
                )
            )
            .build()
    }
}

/** Pads [scrollableView] for the system bars at top and bottom. */
fun View.applyVerticalInsetPadding(scrollableView: View) = applyVerticalInsetPadding(targetView = scrollableView)

fun View.applyVerticalInsetPadding(
    targetView: View = this,
    consumeInsets: Boolean = false,
) {
    applyInsetsListener { _, insets, initialPadding ->
        targetView.setPadding(
            targetView.paddingLeft,
            initialPadding.top + insets.systemWindowInsetTop,
            targetView.paddingRight,
            initialPadding.bottom + insets.systemWindowInsetBottom,
        )
        if (!consumeInsets) return@applyInsetsListener insets
        // Both top and bottom are zeroed here, since this helper pads both of those sides.
        WindowInsetsCompat.Builder()
            .setSystemWindowInsets(
                Insets.of(
                    Rect(
                        insets.systemWindowInsetLeft,
                        0,
                        insets.systemWindowInsetRight,
                        0,
                    )
                )
            )
            .build()
    }
}

fun View.applyTopInsetPadding(
    targetView: View = this,
    consumeInsets: Boolean = false,
) {
    applyInsetsListener { _, insets, initialPadding ->
        targetView.setPadding(
            targetView.paddingLeft,
            initialPadding.top + insets.systemWindowInsetTop,
            targetView.paddingRight,
            targetView.paddingBottom,
        )
        if (!consumeInsets) return@applyInsetsListener insets
        // Only the top is zeroed here; the bottom inset still passes on to later listeners.
        WindowInsetsCompat.Builder()
            .setSystemWindowInsets(
                Insets.of(
                    Rect(
                        insets.systemWindowInsetLeft,
                        0,
                        insets.systemWindowInsetRight,
                        insets.systemWindowInsetBottom,
                    )
                )
            )
            .build()
    }
}

/**
 * A null argument keeps that side's current padding.
 */
fun View.setPaddingOptional(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null,
) {
    setPadding(
        left ?: paddingLeft,
        top ?: paddingTop,
        right ?: paddingRight,
        bottom ?: paddingBottom,
    )
}

private fun View.getPaddingRect() = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)

/**
 * Insets are dispatched through the window, so an unattached view defers its request until it is
 * first attached. The listener removes itself, so it fires only on that first attach.
 */
private fun View.requestInsetsWhenAttached() {
    if (isAttachedToWindow) {
        ViewCompat.requestApplyInsets(this)
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(v)
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }
}

fun View.makeInvisible() {
    this.visibility = View.INVISIBLE
}

fun View.setInvisibleOrVisible(invisible: Boolean) {
    if (invisible) makeInvisible() else makeVisible()
}

fun View.makeGone() {
    this.visibility = View.GONE
}

fun View.setGoneOrVisible(gone: Boolean) {
    if (gone) makeGone() else makeVisible()
}

fun View.makeVisible(){
    this.visibility = View.VISIBLE
}

fun View.setVisibleOrElse(visible: Boolean, visibility: Int) {
    if (visible) makeVisible() else this.visibility = visibility
}

/**
 * Truncates toward zero: 3 dp at density 2.625 gives 7.875, which returns 7.
 */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Uses scaledDensity, which includes the user's font scale, and truncates the same way as dpToPx.
 */
fun spToPx(dp: Int): Int =
    (dp * Resources.getSystem().displayMetrics.scaledDensity).toInt()

/**
 * Treats the pager's first child as its inner RecyclerView; the cast throws if that child is
 * anything else.
 */
fun ViewPager2.getRecyclerView() = this[0] as RecyclerView

// The padding captured here is handed to every insets callback as the base value.
fun View.applyInsetsListener(
    block: (
        view: View,
        insets: WindowInsetsCompat,
        initialPadding: Rect,
    ) -> WindowInsetsCompat,
) {
    // Captured once, before any callback runs, so padding set by the callbacks never becomes the
    // base for later passes.
    val initialPadding = getPaddingRect()
    ViewCompat.setOnApplyWindowInsetsListener(this) { v: View, insets: WindowInsetsCompat ->
        block(v, insets, initialPadding)
    }
    // Without this request, the listener would wait for whatever insets dispatch happens next.
    requestInsetsWhenAttached()
}
