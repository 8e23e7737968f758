/*
 * Pull-to-refresh fragment: onViewCreated finds the viewPullToRefresh banner, wires the
 * SwipeRefreshLayout listener and colors, observes refreshViewModel.mergedLiveData and then lets
 * subclasses adjust transitions. Each emission slides the banner in, and a user refresh slides it
 * out. The banner lookup has to come first, since both animations read that lateinit field.
 */
package app.common.base

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenvolix.fenvolix_jasmine.R

@Deprecated("Use BaseRefreshableFragment3 instead")
abstract class BaseFragment2 : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    abstract val refreshViewModel: BaseViewModel2
    abstract val swipeRefreshLayout: SwipeRefreshLayout

    private lateinit var viewPullToRefresh: FrameLayout

    /**
     * Moves the banner up by its own height while fading it out over 300 ms, and marks it GONE
     * only once the animation ends; a 120 px banner ends at translationY -120.
     */
    private fun hideRefreshView() {
        viewPullToRefresh.animate()
            .translationY(-viewPullToRefresh.height.toFloat())
            .alpha(0.0f)
            .setDuration(300)
            .withEndAction { viewPullToRefresh.visibility = View.GONE }
    }

    /**
     * Sets VISIBLE as the animation starts, then returns to translationY 0 and full opacity.
     */
    private fun showRefreshView() {
        viewPullToRefresh.animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(300)
            .withStartAction { viewPullToRefresh.visibility = View.VISIBLE }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPullToRefresh = view.findViewById(R.id.viewPullToRefresh)
        setupRefresh()
        prepareContentTransitions()
    }

    open fun setupRefresh() {
        swipeRefreshLayout.run {
            setOnRefreshListener(this@BaseFragment2)
            setColorSchemeColors(
                ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            )
            setProgressBackgroundColorSchemeResource(R.color.swipe_refresh_background)
        }

        // The emitted value is ignored, so any emission, loading or not, shows the banner.
        refreshViewModel.mergedLiveData.observe(viewLifecycleOwner, Observer {
            showRefreshView()
        })
    }

    /** Called at the end of view setup; pages adjust their content's layout transitions here. */
    open fun prepareContentTransitions() {
    }

    /** Shows an error message as a snackbar of the hosting activity. */
    fun showError(message: String) {
        showMessage(message)
    }

    override fun onRefresh() {
        hideRefreshView()
    }
}
