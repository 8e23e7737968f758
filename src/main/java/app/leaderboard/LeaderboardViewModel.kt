/*
 * Drives a leaderboard screen. refresh empties the rankings and loads the current user, and the
 * rankings are fetched only after a user arrives, so userName is set before each rankings load
 * starts. Use-case results go into LiveData fields, plain messages into primaryChannel and error
 * messages into secondaryChannel, both from the base class. updateSettings sends the visibility
 * switch and reports its outcome through the one-shot updateResult.
 */
package app.leaderboard

import androidx.lifecycle.MutableLiveData
import affiliate.leaderboard.GetLeaderboardRankingUseCase
import app.common.base.BaseViewModel2
import app.dispatch.DispatcherProvider
import app.common.rx.Disposables
import app.kpi2.User
import app.livedata.SingleLiveEvent
import factories.GetCurrentUserUseCase
import factories.UpdateDashboardUserSettingsUseCase

class LeaderboardViewModel(

    private val getLeaderboardRankingUseCase: GetLeaderboardRankingUseCase,

    private val getCurrentUserUseCase: GetCurrentUserUseCase,

    private val updateDashboardUserSettingsUseCase: UpdateDashboardUserSettingsUseCase,

    dispatchers: DispatcherProvider

) : BaseViewModel2(dispatchers) {

    val userName = MutableLiveData<String?>()

    val rankings = MutableLiveData<List<Any?>>()

    /**
     * A SingleLiveEvent, so each success or failure flag is delivered to an observer once rather
     * than replayed.
     */
    val updateResult = SingleLiveEvent<Boolean>()

    private fun onUserLoaded(user: User?) {

        // The value is null when the user or its consent is null, and the rankings load runs in
        // either case.
        userName.value = user?.consent?.password

        loadRankings()
    }

    private fun onRankingsLoaded(list: List<out Any?>) {

        rankings.value = list
    }

    private fun onUpdateResult(value: Boolean) {

        updateResult.value = value
    }

    private fun onUpdateError(throwable: Throwable) {

        secondaryChannel.value = throwable.message
    }

    private fun onUpdateMessage(message: String) {

        primaryChannel.value = message
    }

    /**
     * throwable.message may be null, so secondaryChannel can receive null.
     */
    private fun onRankingsError(throwable: Throwable) {

        secondaryChannel.value = throwable.message
    }

    private fun onRankingsMessage(message: String) {

        primaryChannel.value = message
    }

    /**
     * Ranking results share updateResult with settings updates, so an observer gets the same kind
     * of flag from both calls.
     */
    private fun onRankingsResult(value: Boolean) {

        updateResult.value = value
    }

    private fun loadCurrentUser() {

        // Errors from the user stream are dropped, and no rankings load starts without a loaded
        // user.
        Disposables.add(
            getCurrentUserUseCase.subscribeUsers(
                { user -> onUserLoaded(user) },
                { error -> ignoreMessage(error) }
            ),
            scope
        )
    }

    private fun loadRankings() {

        Disposables.add(
            getLeaderboardRankingUseCase.execute(
                { items -> onRankingsLoaded(items) },
                { message -> onRankingsMessage(message) },
                { error -> onRankingsError(error) },
                { result -> onRankingsResult(result) }
            ),
            scope
        )
    }

    /**
     * Both overloads have the same name, and the JvmName keeps their JVM signatures distinct.
     */
    private fun ignoreMessage(message: String) = Unit

    @JvmName("ignoreNullableMessage")
    private fun ignoreMessage(message: String?) = Unit

    private fun ignoreResult(nothing: Unit) = Unit

    fun refresh() {

        // Clearing first lets observers show an empty list until the new rankings arrive.
        rankings.value = arrayListOf()

        loadCurrentUser()
    }

    fun updateSettings(enabled: Boolean) {

        // The four callbacks are positional, so their order must match the use case's parameters;
        // the second argument is always false here.
        Disposables.add(
            updateDashboardUserSettingsUseCase.execute(
                enabled,
                false,
                { ignoreResult(it) },
                { onUpdateMessage(it) },
                { onUpdateResult(it) },
                { onUpdateError(it) }
            ),
            scope
        )
    }

    /** A row's "show me on the leaderboard" switch. */
    fun onVisibleChange(visible: Boolean) = updateSettings(visible)
}
