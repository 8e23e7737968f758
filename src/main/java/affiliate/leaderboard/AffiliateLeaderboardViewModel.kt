/*
 * Loads the current user and then the leaderboard ranking, and saves the user's leaderboard
 * visibility choice, publishing the results through LiveData for the fragment. reload clears the
 * ranking and subscribes to the current user; each user that arrives sets the shown name and
 * starts a ranking request. Ranking and settings callbacks go through companion lambdas that
 * receive the view model as an argument. These lambdas split the outcomes into the ranking list,
 * error messages on primaryChannel, failure messages on secondaryChannel and one shared loading
 * flag.
 */
package affiliate.leaderboard

import androidx.lifecycle.MutableLiveData
import app.common.base.BaseViewModel2
import app.dispatch.DispatcherProvider
import app.common.rx.Disposables
import app.kpi2.User
import app.kpi2.UserInput
import app.kpi2.LeaderboardItem
import affiliate.leaderboard.GetLeaderboardRankingUseCase
import factories.GetCurrentUserUseCase
import factories.UpdateDashboardUserSettingsUseCase

class AffiliateLeaderboardViewModel(private val getLeaderboardRankingUseCase: GetLeaderboardRankingUseCase,
                                    private val getCurrentUserUseCase: GetCurrentUserUseCase,
                                    private val updateDashboardUserSettingsUseCase: UpdateDashboardUserSettingsUseCase,
                                    dispatchers: DispatcherProvider) : BaseViewModel2(dispatchers) {

    val userNameLiveData = MutableLiveData<String?>()
    val rankingLiveData = MutableLiveData<List<LeaderboardItem>>()
    /**
     * Both the ranking load and the settings save write this flag, so it reflects whichever
     * reported last.
     */
    val loadingLiveData = MutableLiveData<Boolean?>()

    companion object {
        // These lambdas receive the view model as a parameter instead of capturing one.
        private val ignoreUnit = { _: Unit -> }
        private val ignoreMessage = { _: String? -> }

        private val postRanking = { vm: AffiliateLeaderboardViewModel, list: List<LeaderboardItem> -> vm.rankingLiveData.setValue(list) }
        private val postRankingError = { vm: AffiliateLeaderboardViewModel, message: String? -> vm.primaryChannel.setValue(message) }
        // Only the throwable's message is kept, and that message may be null.
        private val postRankingFailure = { vm: AffiliateLeaderboardViewModel, e: Throwable -> vm.secondaryChannel.value = e.message }
        private val postRankingLoading = { vm: AffiliateLeaderboardViewModel, loading: Boolean? -> vm.loadingLiveData.setValue(loading) }

        private val postSettingsError = { vm: AffiliateLeaderboardViewModel, message: String? -> vm.primaryChannel.setValue(message) }
        private val postSettingsFailure = { vm: AffiliateLeaderboardViewModel, e: Throwable -> vm.secondaryChannel.value = e.message }
        private val postSettingsLoading = { vm: AffiliateLeaderboardViewModel, loading: Boolean? -> vm.loadingLiveData.setValue(loading) }

        // The shown name is the user name of the user's consent (its password holds the user id). The
        // ranking is requested only after the user arrives, so a failed user load never loads the ranking.
        private val updateUserName = { vm: AffiliateLeaderboardViewModel, user: User? ->
            vm.userNameLiveData.value = user?.getConsent()?.username
            vm.loadRanking()
        }
    }

    private fun loadRanking() {
        val d = getLeaderboardRankingUseCase.execute(
            { postRanking(this, it) },
            { postRankingError(this, it) },
            { postRankingFailure(this, it) },
            { postRankingLoading(this, it) }
        )
        // Every disposable in this class is added to the scope returned by subscriptions().
        Disposables.add(d, subscriptions())
    }

    private fun loadCurrentUser() {
        val d = getCurrentUserUseCase.subscribeUsers(
            { updateUserName(this, it) },
            ignoreMessage
        )
        Disposables.add(d, subscriptions())
    }

    // Clears the list, then loads the current user; the ranking is loaded once the user arrives
    fun reload() {
        // A fresh empty list makes the old rows disappear before the new ranking arrives.
        rankingLiveData.value = ArrayList()
        // Each call adds another user subscription, and every user it delivers triggers one more
        // ranking request.
        loadCurrentUser()
    }

    fun onVisibleChange(visible: Boolean) {
        val d = updateDashboardUserSettingsUseCase.execute(
            visible, true,
            ignoreUnit,
            { postSettingsError(this, it) },
            { postSettingsLoading(this, it) },
            { postSettingsFailure(this, it) }
        )
        Disposables.add(d, subscriptions())
    }

    /**
     * scope comes from BaseViewModel2.
     */
    private fun subscriptions() = scope
}

private fun User.getConsent() = consent

private fun UserInput.getPassword() = password
