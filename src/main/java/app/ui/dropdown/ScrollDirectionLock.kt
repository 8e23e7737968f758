package app.ui.dropdown

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Locks the scrolling direction to horizontal or vertical dynamically.
 */
internal class ScrollDirectionLock : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {

    // need to track all these so we can emulate normal touch event dispatching (i.e. grab the initial pointer and only process the following events with
    // a matching pointer identifier unless a new pointer goes down).
    private var activePointerId: Int = MotionEvent.INVALID_POINTER_ID
    private var lastTouchX: Int = 0
    private var lastTouchY: Int = 0

    private var scrollState: Int = RecyclerView.SCROLL_STATE_IDLE
    private var deltaX: Int = 0
    private var deltaY: Int = 0

    /**
     * Never intercepts, always returns false, and only records the drag delta for
     * onScrollStateChanged to read.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        return when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // grab the active pointer ID in case this sequence of touches continues
                activePointerId = e.getPointerId(0)

                // grab the start position
                lastTouchX = (e.x + 0.5f).toInt()
                lastTouchY = (e.y + 0.5f).toInt()
                false
            }
            // A second finger going down takes over as the tracked pointer, and its position
            // becomes the new start point.
            MotionEvent.ACTION_POINTER_DOWN -> {
                // grab the pointer id from the current pointer
                val actionIndex = e.actionIndex
                activePointerId = e.getPointerId(actionIndex)

                // grab the start position
                lastTouchX = (e.getX(actionIndex) + 0.5f).toInt()
                lastTouchY = (e.getY(actionIndex) + 0.5f).toInt()
                false
            }
            MotionEvent.ACTION_MOVE -> {
                // find the index of the active pointer
                val index = e.findPointerIndex(activePointerId)
                if (index >= 0) {
                    // Once dragging starts the deltas stay frozen, so the lock decides from the
                    // movement made before the scroll began.
                    if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                        // find the distance travelled since the pointer went down
                        val x = (e.getX(index) + 0.5f).toInt()
                        val y = (e.getY(index) + 0.5f).toInt()
                        deltaX = x - lastTouchX
                        deltaY = y - lastTouchY
                    }
                }
                false
            }
            else -> false
        }
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val previousState = this.scrollState
        this.scrollState = newState

        // only trigger on state change from idle to dragging
        if (previousState == RecyclerView.SCROLL_STATE_IDLE &&
            newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // without a layout manager, just don't do anything
            recyclerView.layoutManager?.apply {
                val canScrollVertically = canScrollVertically()
                val canScrollHorizontally = canScrollHorizontally()

                // Runs only when exactly one axis can scroll; if both or neither can, the list is
                // left alone.
                if (canScrollHorizontally != canScrollVertically) {
                    // A horizontal list stops its own scroll when the drag is mostly vertical, for
                    // example deltaX 3 and deltaY 20.
                    if (canScrollHorizontally && abs(deltaY) > abs(deltaX)) {
                        recyclerView.stopScroll()
                    }
                    if (canScrollVertically && abs(deltaX) > abs(deltaY)) {
                        recyclerView.stopScroll()
                    }
                }
            }
        }
    }
}
