/*
 * Turns the current user into the affiliate tab list. It subscribes to user updates on creation,
 * keeps the sections of the user's enabled affiliates and posts them to tabs. Errors are ignored,
 * so tabs keeps its last value.
 */
package affiliate

import androidx.lifecycle.MutableLiveData
import app.common.base.JobViewModel
import app.kpi2.DashboardItem
import app.kpi2.DashboardTab
import app.kpi2.User
import app.dispatch.DispatcherProvider
import factories.GetCurrentUserUseCase

class AffiliateParentViewModel(
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    dispatchers: DispatcherProvider
) : JobViewModel(dispatchers) {

    init {
        subscribeToUser()
    }

    private val _tabs = MutableLiveData<ArrayList<DashboardTab>>()
    val tabs: MutableLiveData<ArrayList<DashboardTab>> get() = _tabs

    private fun subscribeToUser() {
        getCurrentUserUseCase.subscribeUsers(
            successConsumer = { user ->
                _tabs.postValue(extractTabs(user))
            },
            errorConsumer = { }
        ).also {
            // The subscription is added to the inherited jobs list.
            jobs.add(it)
        }
    }

    /**
     * Affiliates [A enabled, B disabled, C enabled] give [A.section, C.section] in the same order,
     * and with none enabled the list is empty.
     */
    private fun extractTabs(user: User): ArrayList<DashboardTab> {
        return ArrayList(
            user.affiliates
                .filter() { it.isEnabled }
                .map(DashboardItem::section)
        )
    }
}
