/*
 * Loads the current user when the view model is constructed and publishes the user's enabled
 * vendor sections as a list of dashboard tabs through LiveData. The subscription is kept in
 * disposables, and errors are ignored, so vendors keeps its previous value.
 */
package dashboard

import androidx.lifecycle.MutableLiveData
import app.common.base.JobViewModel
import app.kpi2.DashboardTab
import app.kpi2.User
import factories.GetCurrentUserUseCase
import javax.inject.Inject
import app.dispatch.DispatcherProvider

class VendorViewModel @Inject constructor(
    private val getUserUseCase: GetCurrentUserUseCase,
    dispatchers: DispatcherProvider
) : JobViewModel(dispatchers) {
    init {
        loadUser()
    }

    private val vendorsLiveData = MutableLiveData<ArrayList<DashboardTab>>()
    val vendors: MutableLiveData<ArrayList<DashboardTab>>
        get() = vendorsLiveData

    private fun loadUser() {
        val disposable = getUserUseCase.subscribeUsers(
            successConsumer = ::postVendors,
            errorConsumer = ::onUserError
        )
        disposables.add(disposable)
    }

    private fun extractVendors(user: User): ArrayList<DashboardTab> {
        // The filter keeps only enabled vendor sections. For example, an enabled vendor section A,
        // a disabled vendor section B and an enabled non-vendor section C give [A].
        return user.vendors
            .filter { it.section.isVendor && it.isEnabled }
            .map { it.section }
            .let {
                ArrayList(it)
            }
    }

    private fun postVendors(user: User) {
        // postValue allows the consumer to run on any thread, and observers receive the list on
        // the main thread.
        vendorsLiveData.postValue(extractVendors(user))
    }

    private fun onUserError(error: String?) {}

}
