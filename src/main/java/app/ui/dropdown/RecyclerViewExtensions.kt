package app.ui.dropdown

import androidx.recyclerview.widget.RecyclerView

/**
 * Enables a dynamic scrolling lock: when a drag starts mainly along the axis this list cannot scroll,
 * the list's own scrolling is stopped, which helps with horizontally scrolling lists inside vertically scrolling layouts.
 */

fun RecyclerView.enableScrollDirectionLock() {
    // One instance has to be both listeners, because touch events fill in the deltas that the
    // scroll-state callback reads.
    ScrollDirectionLock().also {
        addOnItemTouchListener(it)
        addOnScrollListener(it)
    }
}

fun RecyclerView.lockHorizontalScroll() = enableScrollDirectionLock()
