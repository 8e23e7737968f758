/*
 * Shows the leaderboard list, with a progress bar and swipe-to-refresh, driven by LiveData from
 * LeaderboardViewModel. The viewModel must be assigned before onViewCreated, since binding the
 * views and the first refresh both use it. Views and the adapter are bound before any observer is
 * registered, because the observers write to them. A refresh starts either from a swipe, through
 * onRefresh, or once when the view is created.
 */
package app.leaderboard

import app.ui.leaderboard.LeaderboardAdapter
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.base.BaseFragment2
import app.common.base.BaseViewModel2
import com.fenvolix.fenvolix_jasmine.R
import app.common.util.isNetworkAvailable
import app.common.util.observe
import app.common.util.setGoneOrVisible

class LeaderboardFragment : BaseFragment2() {

    private lateinit var leaderboardPageRv: RecyclerView

    private lateinit var leaderboardProgressBar: ProgressBar

    private lateinit var leaderboardPageRefreshLayout: SwipeRefreshLayout

    override val layoutResId: Int
        get() = R.layout.fragment_leaderboard_page

    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = leaderboardPageRefreshLayout

    /**
     * Hands the same viewModel to the base fragment, so LeaderboardViewModel must be a
     * BaseViewModel2.
     */
    override val refreshViewModel: BaseViewModel2 get() {
        return viewModel
    }

    lateinit var viewModel: LeaderboardViewModel

    /**
     * Runs the base refresh handling first, then asks the viewModel to reload.
     */
    override fun onRefresh() {
        super.onRefresh()
        viewModel.refresh()
    }

    private lateinit var listAdapter: LeaderboardAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)
        observeError()
        observeLoading()
        observeItems()
        observeMessage()
        viewModel.refresh()
    }

    private fun bindViews(view: View) {
        leaderboardPageRv = view.findViewById(R.id.leaderboardPageRv)
        leaderboardProgressBar = view.findViewById(R.id.leaderboardProgressBar)
        leaderboardPageRefreshLayout = view.findViewById(R.id.leaderboardPageRefreshLayout)
        // Passing this works only because the fragment is a refresh listener, so a swipe ends up
        // in onRefresh.
        leaderboardPageRefreshLayout.setOnRefreshListener(this)
        leaderboardPageRefreshLayout.setColorSchemeColors(resources.getColor(R.color.colorPrimary))

        // Rows report visibility changes straight to the viewModel through this function
        // reference.
        listAdapter = LeaderboardAdapter(viewModel::onVisibleChange)
        leaderboardPageRv.adapter = listAdapter
        leaderboardPageRv.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun observeError() {
        viewModel.secondaryLiveData.observe(this) {
            // The same error emission shows one of two texts: no network when the device is
            // offline, otherwise service unavailable.
            showMessage(
                if (requireActivity().isNetworkAvailable()) getString(R.string.error_service_unavailable)
                else getString(R.string.error_no_network_connection)
            )
        }
    }

    private fun observeItems() {
        viewModel.rankings.observe(this) {
            listAdapter.setItems(it)
        }
    }

    private fun observeLoading() {
        // Every updateResult value, true or false, also stops a running swipe-refresh spinner, so
        // the spinner never outlives the load.
        viewModel.updateResult.observe(this) {
            leaderboardProgressBar.setGoneOrVisible(!it)
            if (leaderboardPageRefreshLayout.isRefreshing) leaderboardPageRefreshLayout.isRefreshing = false
        }
    }

    private fun observeMessage() {
        viewModel.userName.observe(this) {
            // The adapter gets the user name apart from the rankings, so either one can arrive
            // first.
            listAdapter.setUserName(it)
        }
    }


    companion object {

    }
}
