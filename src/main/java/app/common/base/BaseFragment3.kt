package app.common.base

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenvolix.fenvolix_jasmine.R

abstract class BaseFragment3 : BaseStateFragment(), SwipeRefreshLayout.OnRefreshListener {

    abstract val swipeRefreshLayout: SwipeRefreshLayout

    private lateinit var viewPullToRefresh: FrameLayout

    /**
     * Slides the view up by its own height while fading out. It becomes GONE only once the
     * animation ends.
     */
    private fun hideRefreshView() {
        viewPullToRefresh.animate()
            .translationY(-viewPullToRefresh.height.toFloat())
            .alpha(0.0f)
            .setDuration(300)
            .withEndAction { viewPullToRefresh.visibility = View.GONE }
    }

    /**
     * Made VISIBLE at the start so the slide back in can be seen.
     */
    private fun showRefreshView() {
        viewPullToRefresh.animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(300)
            .withStartAction { viewPullToRefresh.visibility = View.VISIBLE }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Calling super first also keeps BaseStateFragment's error observer on the same messages.
        super.onActivityCreated(savedInstanceState)

        // An error message also brings the pull-to-refresh view back, so a failed refresh does not
        // leave it hidden.
        viewModel.messagesLiveData
            .observe(viewLifecycleOwner, Observer { showRefreshView() })

        viewModel.mergedLiveData
            .observe(
                viewLifecycleOwner,
                Observer { isLoading ->
                    if (swipeRefreshLayout.isRefreshing && isLoading == false) {
                        swipeRefreshLayout.isRefreshing = false
                    }
                }
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must contain viewPullToRefresh. The show and hide calls fail if made before
        // this assignment.
        viewPullToRefresh = view.findViewById(R.id.viewPullToRefresh)
        setupRefresh()
    }

    open fun setupRefresh() {
        swipeRefreshLayout.run {
            setOnRefreshListener(this@BaseFragment3)
            setColorSchemeColors(
                ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            )
            setProgressBackgroundColorSchemeResource(R.color.swipe_refresh_background)
        }
    }

    override fun onRefresh() {
        hideRefreshView()
    }
}
