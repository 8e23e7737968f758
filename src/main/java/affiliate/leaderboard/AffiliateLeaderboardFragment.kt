/*
 * Shows the affiliate leaderboard in a swipe-to-refresh list backed by
 * AffiliateLeaderboardViewModel, which must be assigned before the view is created. onViewCreated
 * binds the views, builds the adapter and starts a reload, then subscribes to the ranking,
 * loading, user name and error streams. A pull to refresh reloads through the same view model, and
 * the adapter passes visibility toggles to the view model's onVisibleChange. Error text is chosen
 * from current connectivity rather than from the posted message.
 */
package affiliate.leaderboard

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.leaderboard.LeaderboardAdapter
import app.common.base.BaseFragment2
import app.common.base.BaseViewModel2
import app.common.util.isNetworkAvailable
import app.common.util.observeLiveData
import app.common.util.setGoneOrVisible
import com.fenvolix.fenvolix_jasmine.R

class AffiliateLeaderboardFragment : BaseFragment2() {

    companion object {
        fun newInstance(): AffiliateLeaderboardFragment {
            return AffiliateLeaderboardFragment()
        }
    }

    private lateinit var affiliateLeaderboardRefreshLayout: SwipeRefreshLayout
    private lateinit var affiliateLeaderboardPageRv: RecyclerView
    private lateinit var affiliateLeaderboardProgressBar: ProgressBar

    private lateinit var listAdapter: LeaderboardAdapter

    /**
     * Must be set from outside before onViewCreated, because bindViews and every observer read it.
     */
    lateinit var viewModel: AffiliateLeaderboardViewModel

    override val layoutResId: Int get() {
        return R.layout.fragment_affiliate_leaderboard_page
    }

    override val swipeRefreshLayout: SwipeRefreshLayout get() {
        return affiliateLeaderboardRefreshLayout
    }

    override val refreshViewModel: BaseViewModel2 get() {
        return viewModel
    }

    private fun bindViews() {
        val view = requireView()
        affiliateLeaderboardRefreshLayout = view.findViewById(R.id.affiliateLeaderboardRefreshLayout)
        affiliateLeaderboardPageRv = view.findViewById(R.id.affiliateLeaderboardPageRv)
        affiliateLeaderboardProgressBar = view.findViewById(R.id.affiliateLeaderboardProgressBar)

        affiliateLeaderboardRefreshLayout.setOnRefreshListener(this)
        affiliateLeaderboardRefreshLayout.setColorSchemeColors(resources.getColor(R.color.colorPrimary));

        // The adapter sends visibility toggles to the view model, which saves them as dashboard
        // settings.
        listAdapter = LeaderboardAdapter(viewModel::onVisibleChange)
        affiliateLeaderboardPageRv.adapter = listAdapter
        affiliateLeaderboardPageRv.layoutManager = LinearLayoutManager(requireContext())

        // The reload starts before the observers are attached. LiveData hands its latest value to
        // each new observer, so nothing set here is missed.
        viewModel.reload()
    }

    override fun onRefresh() {
        super.onRefresh()
        viewModel.reload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // bindViews must run first, because the observers below call listAdapter, which exists
        // only once bindViews has built it.
        bindViews()
        observeList()
        observeLoading()
        observeUserName()
        observeErrors()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun observeErrors() {
        observeLiveData(viewModel.getSecondaryLiveData(), this) {
            // A reachable network means the service itself failed
            val errorStringId: Int = if (requireActivity().isNetworkAvailable()) {
                R.string.error_service_unavailable
            } else {
                R.string.error_no_network_connection
            }

            // The message carried by the LiveData is never shown; only the network check picks the
            // text.
            showMessage(getString(errorStringId))
        }
    }

    private fun observeUserName() {
        observeLiveData(viewModel.userNameLiveData, this) {
            listAdapter.setUserName(it)
        }
    }

    private fun observeLoading() {
        observeLiveData(viewModel.loadingLiveData, this) {
            // The flag is negated before being passed and forced non-null, so a null loading value
            // throws here.
            setGoneOrVisible(affiliateLeaderboardProgressBar, !it!!)

            // Any loading update stops the pull-to-refresh spinner, whether it came from the
            // ranking load or from a settings save.
            if (affiliateLeaderboardRefreshLayout.isRefreshing) {
                affiliateLeaderboardRefreshLayout.isRefreshing = false
            }
        }
    }

    private fun observeList() {
        observeLiveData(viewModel.rankingLiveData, this) {
            listAdapter.setItems(it)
        }
    }
}
