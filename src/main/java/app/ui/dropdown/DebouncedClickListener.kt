/*
 * Wraps a click callback so that repeated clicks on one view within the delay are dropped,
 * tracking each view's last click time separately.
 */
package app.ui.dropdown

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/**
 * Ignores clicks on a view that follow its previous click within [delay] milliseconds.
 */
class DebouncedClickListener(private val onClickListener: (View) -> Unit) : View.OnClickListener {

    companion object {
        private const val delay: Long = 500
    }

    private val clickTimes: WeakHashMap<View, Long> = WeakHashMap()

    override fun onClick(clickedView: View) {
        val lastClicked = clickTimes[clickedView]

        val clickTime = SystemClock.uptimeMillis()
        // The time is stored even for dropped clicks, so taps every 400 ms keep being ignored
        // after the first one.
        clickTimes[clickedView] = clickTime

        if (lastClicked == null || clickTime - lastClicked > delay) {
            onClickListener.invoke(clickedView)
        }
    }
}
