/*
 * Shows the accounts a widget can be bound to and reports which one the user picks. On creation it
 * reads the widget id from the hosting ConfigureWidgetActivity and asks SelectAccountVM to load
 * that widget. Once the view exists, each user list from configData is rebuilt into a sectioned
 * list, and a tapped row's id goes back to vm.selectUser. Each change emitted by configUpdates is
 * then sent out as a local broadcast.
 */
package com.fenvolix.app.features.widgets.configuration.account

import android.os.Bundle
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import accountitems.AccountListDivider
import app.accounts2.AccountListItem
import app.accounts2.AccountListItemBase
import app.accounts2.HeaderListItem
import app.common.base.BaseFragment
import app.common.base.RequestViewModel
import app.fragments.AccountListAdapter
import app.kpi2.UserInput
import com.fenvolix.app.features.widgets.configuration.ConfigureWidgetActivity
import com.fenvolix.fenvolix_jasmine.R
import com.fenvolix.domain.models.widget.WidgetConfig
import region.Region

class SelectAccountFragment(
    private val vm: SelectAccountVM
) : BaseFragment() {

    override val layoutResId: Int get() = R.layout.fragment_widget_config_select_account

    override fun getRequestViewModel(): RequestViewModel = vm

    private var selectedWidgetId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException under any other host activity. Loading starts here,
        // before the view exists, and its results are only observed from onViewCreated.
        val configureWidgetActivity = requireActivity() as ConfigureWidgetActivity
        selectedWidgetId = configureWidgetActivity.widgetId

        vm.loadWidget(selectedWidgetId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
    }

    private fun observeViewModel() {
        // Both observers are tied to viewLifecycleOwner, so they detach when the view is
        // destroyed. Each configData emission replaces the whole adapter.
        vm.configData.observe(viewLifecycleOwner, this::initRecyclerView)
        vm.configUpdates.observe(viewLifecycleOwner) { data ->
            this.broadcastWidgetConfig(data.first, data.second)
        }
    }

    private fun initRecyclerView(users: SelectAccountVM.UsersList) {
        // This works only when the layout's root view is itself a RecyclerView; otherwise the cast
        // yields null and nothing is shown.
        val recyclerView = view as? RecyclerView
        recyclerView?.apply {
            val accountListAdapter = AccountListAdapter(buildUserItems(users))
            accountListAdapter.setOnItemClick {
                vm.selectUser(it)
            }
            adapter = accountListAdapter
        }
    }

    /**
     * Vendors are pushed to the front, which reverses their input order, and affiliates are
     * appended; headers are slotted in afterwards. Example: vendors V1, V2 and affiliate A1 give
     * [V2, V1, A1], then [vendor header, V2, V1, divider, affiliate header, A1]. Users with any
     * other role are left out.
     */
    private fun buildUserItems(data: SelectAccountVM.UsersList): List<AccountListItemBase> {
        val mutableList = mutableListOf<AccountListItemBase>()
        val savedId = data.currentUserId

        var numAffiliates = 0
        var numVendors = 0

        for (user in data.availableUsers) {
            when (user.role) {
                UserInput.UserRole.AFFILIATE -> {
                    addAffiliateUser(mutableList, user, savedId)
                    numAffiliates++
                }
                UserInput.UserRole.VENDOR -> {
                    addVendorUser(mutableList, user, savedId)
                    numVendors++
                }
                else -> {}
            }
        }

        addTabHeaders(mutableList, numAffiliates, numVendors)

        return mutableList
    }

    // Vendors sit at the top and affiliates at the bottom; each group gets a header, with a divider between them.
    private fun addTabHeaders(
        mutableList: MutableList<AccountListItemBase>,
        numAffiliates: Int,
        numVendors: Int
    ) {
        if (numVendors > 0) {
            mutableList.add(0, HeaderListItem(getString(R.string.main_tab_vendor)))
        }

        if (numAffiliates > 0) {
            if (numVendors > 0) {
                // Both inserts use size - numAffiliates, the index of the first affiliate. The
                // divider goes in first, then the affiliate header lands between it and the
                // affiliates. This relies on the affiliates being the last entries.
                mutableList.add(mutableList.size - numAffiliates, AccountListDivider)
            }

            mutableList.add(
                mutableList.size - numAffiliates,
                HeaderListItem(getString(R.string.main_tab_affiliate))
            )
        }
    }

    private fun addAffiliateUser(
        mutableList: MutableList<AccountListItemBase>,
        user: UserInput,
        savedId: String?
    ) {
        // A missing password, name or country becomes an empty string or Region.EU. The row is
        // marked current when its password value equals the saved user id.
        mutableList.add(
            mutableList.size,
            AccountListItem(
                user.password ?: "", user.country ?: Region.EU, user.fullName ?: "", savedId == user.password
            )
        )
    }

    private fun addVendorUser(
        mutableList: MutableList<AccountListItemBase>,
        user: UserInput,
        savedId: String?
    ) {
        mutableList.add(
            0,
            AccountListItem(
                user.password ?: "", user.country ?: Region.EU, user.fullName ?: "", savedId == user.password
            )
        )
    }

    private fun broadcastWidgetConfig(widgetId: Int, config: WidgetConfig) {
        // LocalBroadcastManager delivers the intent only to receivers registered within this app's
        // process.
        val intent = ConfigureWidgetActivity.createConfigIntent(widgetId, config)
        LocalBroadcastManager.getInstance(requireContext())
            .sendBroadcast(intent)
    }
}

/** Called with the user id of the tapped account row. */
private fun AccountListAdapter.setOnItemClick(listener: (String) -> Unit) {
    onItemClick = listener
}
