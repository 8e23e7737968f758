/*
 * Shows a list of live stream messages with pull-to-refresh, a progress bar, an empty-state panel
 * and two buttons that open a help page and the system notification settings. The fragment relies
 * on an externally assigned LiveStreamViewModel. onViewCreated looks up its views, wires observers
 * on the view model's items, message, error and loading streams, then starts a refresh. Items
 * arrive as a list of Any and are filtered before they reach the adapter. Each loading event also
 * updates the empty panel and stops the swipe indicator.
 */
package app.livestream

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.base.BaseFragment2
import app.common.base.BaseViewModel2
import app.common.util.isNetworkAvailable
import app.common.util.observeChanges
import app.common.util.setGoneOrVisible
import app.common.util.setVisibleOrElse
import app.ui.livestream.LiveStreamAdapter
import com.fenvolix.fenvolix_jasmine.R

class LiveStreamFragment : BaseFragment2() {
    companion object {
        fun newInstance(): LiveStreamFragment {
            return LiveStreamFragment()
        }
    }

    /**
     * Must be assigned before onViewCreated runs, because refreshViewModel and every observer read
     * it, and a lateinit read before assignment throws.
     */
    lateinit var viewModel: LiveStreamViewModel

    // View references
    private lateinit var liveStreamRefreshLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout
    private lateinit var liveStreamRecyclerView: RecyclerView
    private lateinit var helpIb: LinearLayout
    private lateinit var notificationSettingsButton: Button
    private lateinit var liveStreamProgressBar: ProgressBar
    private lateinit var emptyDataLinearLayout: LinearLayout

    // Adapter
    private val adapter = LiveStreamAdapter()

    override val layoutResId: Int get() = R.layout.fragment_live_stream

    /**
     * Reads the lateinit layout field, so it can only be used after onViewCreated has assigned it.
     */
    override val swipeRefreshLayout: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = liveStreamRefreshLayout

    override val refreshViewModel: BaseViewModel2 get() = viewModel

    private fun setupRecyclerView() {
        liveStreamRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@LiveStreamFragment.adapter
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Initialize view references
        liveStreamRefreshLayout = view.findViewById(R.id.liveStreamRefreshLayout)
        liveStreamRecyclerView = view.findViewById(R.id.liveStreamRecyclerView)
        helpIb = view.findViewById(R.id.helpIb)
        notificationSettingsButton = view.findViewById(R.id.notificationSettingsButton)
        liveStreamProgressBar = view.findViewById(R.id.liveStreamProgressBar)
        emptyDataLinearLayout = view.findViewById(R.id.emptyDataLinearLayout)
        setupRecyclerView()

        bindClickListeners()
        observeItems()
        observeMessages()
        observeNetworkError()
        observeLoading()

        // Starts the first load only after all observers are attached, so the first loading and
        // item events find observers in place.
        viewModel.refresh()
        // The base call comes last so that swipeRefreshLayout and refreshViewModel already point
        // at initialized fields if the base class reads them.
        super.onViewCreated(view, savedInstanceState)
    }

    private fun bindClickListeners() {
        helpIb.setOnClickListener { view -> openHelpUrl(view) }
        notificationSettingsButton.setOnClickListener { view -> openNotificationSettings(view) }
    }

    private fun openHelpUrl(view: View) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.help_url)))
        startActivity(intent)
    }

    private fun openNotificationSettings(view: View) {
        val intent = Intent()
        // Sends the package under the older app_package and app_uid keys and also under the
        // provider extra key, so settings screens that read either form find the app.
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("app_package", requireActivity().packageName)
        intent.putExtra("app_uid", requireActivity().applicationInfo.uid)
        intent.putExtra("android.provider.extra.APP_PACKAGE", requireActivity().packageName)
        startActivity(intent)
    }

    private fun observeNetworkError() {
        viewModel.secondaryLiveData.observeChanges(this) {
            val context = requireActivity()
            // The text is chosen from the connectivity state at the moment the event arrives; the
            // event's own value is not used.
            val errorMessageResId =
                if (context.isNetworkAvailable()) R.string.error_service_unavailable
                else R.string.error_no_network_connection
            showMessage(getString(errorMessageResId))
        }
    }

    private fun observeItems() {
        // Bound to viewLifecycleOwner, so item updates stop once the fragment's view is destroyed.
        viewModel.getItemsLiveData().observe(viewLifecycleOwner) {
            updateItems(it)
        }
    }

    private fun updateItems(items: List<Any>) {
        // Anything that is not a LiveStreamMessage is dropped; for example, a three-element list
        // holding two messages and one other object gives the adapter two items.
        adapter.items = items.filterIsInstance<app.kpi2.LiveStreamMessage>()
    }

    private fun observeMessages() {
        viewModel.primaryLiveData.observeChanges(this) { message: String ->
            showMessage(
                message
            )
        }
    }

    private fun observeLoading() {
        viewModel.getLoadingLiveData().observeChanges(this) { loading: Boolean ->
            liveStreamProgressBar.setGoneOrVisible(!loading)
            // The empty panel is shown only when not loading and the adapter holds a non-null
            // empty list; a null list counts as not empty.
            emptyDataLinearLayout.setVisibleOrElse(!loading && adapter.items?.isEmpty() ?: false,
                View.GONE)
            val refreshLayout = liveStreamRefreshLayout
            // Any loading event, true or false, ends the pull-to-refresh spinner.
            if (refreshLayout.isRefreshing) {
                refreshLayout.isRefreshing = false
            }
        }
    }
}
