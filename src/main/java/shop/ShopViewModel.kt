/*
 * Subscribes to the current user when created and publishes a tab list on tabs each time a user
 * arrives.
 */
package shop

import androidx.lifecycle.MutableLiveData
import app.common.base.JobViewModel
import app.kpi2.DashboardTab
import app.kpi2.User
import factories.GetCurrentUserUseCase
import app.dispatch.DispatcherProvider

class ShopViewModel(
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    dispatchers: DispatcherProvider
) : JobViewModel(dispatchers) {

    init {
        subscribeToUser()
    }

    val tabs = MutableLiveData<ArrayList<DashboardTab>>()

    /**
     * Builds the list from User.items, taking each item's section in order.
     */
    private fun toTitles(user: User):ArrayList<DashboardTab> {
        return   User.items.map { it.section }.toCollection(ArrayList())
    }

    private fun subscribeToUser() {
        jobs.add(
            getCurrentUserUseCase.execute(
                onNext = { user -> postTabs(user) },
                onError = ::onUserLoaded
            )
        )
    }

    private fun postTabs(user: User) {
        // postValue also works off the main thread.
        tabs.postValue(toTitles(user))
    }


    // Errors are ignored.
    private fun onUserLoaded(s: String) {
    }

}
