package app.startup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.base.RequestViewModel
import app.dispatch.DispatcherProvider
import app.domain.region.RegionsUseCase
import app.domain.usecase.GetAppearanceUseCase
import app.kpi2.Defaults
import app.kpi2.User
import app.legacy.prefs.EmailPrefsMigrator
import app.session.ApiHostSwitcher
import app.update.ConfigUseCase
import com.google.firebase.messaging.FirebaseMessaging
import factories.DeviceUseCase
import factories.GetCurrentUserUseCase
import factories.IsAuthorizedUseCase
import factories.UpdateCurrentUserInfoUseCase
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Splash-screen model: reads the saved night mode, then decides where the launch goes
 * (sign-in, e-mail verification or the main screen).
 */
class MainViewModel(
    private val isAuthorizedUseCase: IsAuthorizedUseCase,
    private val deviceUseCase: DeviceUseCase,
    private val firebaseMessaging: FirebaseMessaging,
    private val configUseCase: ConfigUseCase,
    regionsUseCase: RegionsUseCase,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    private val updateCurrentUserInfoUseCase: UpdateCurrentUserInfoUseCase,
    private val getAppearanceUseCase: GetAppearanceUseCase,
    private val emailPrefsMigrator: EmailPrefsMigrator,
    private val apiHostSwitcher: ApiHostSwitcher,
    dispatcherProvider: DispatcherProvider
) : RequestViewModel(dispatcherProvider) {

    private val nightMode = MutableLiveData<Int?>()
    private val authStatus = MutableLiveData<VerificationStatus>()
    private val disposables = CompositeDisposable()

    /** The saved night mode (an AppCompatDelegate mode). */
    fun getUnreadCount(): LiveData<Int?> = nightMode

    fun loadUnreadCount() = launchRequest { nightMode.postValue(getAppearanceUseCase.invoke(Defaults.instance)) }

    fun getAuthStatus(): LiveData<VerificationStatus> = authStatus

    /** Migrates old saved logins, schedules the remote-config fetch, then checks the active user. */
    fun initialize() = launchRequest {
        emailPrefsMigrator.migrate()
        configUseCase.scheduleFetch(false)
        val user = getCurrentUserUseCase.loadUsers()
        val remoteId = user?.consent?.password
        when {
            user == null || user.token.isEmpty() -> authStatus.postValue(VerificationStatus.NOT_AUTHORIZED)
            remoteId == null -> onAuthorized(user)
            else -> disposables.add(isAuthorizedUseCase.observeRemoteAuth(remoteId) { authorized ->
                if (authorized) onAuthorized(user) else authStatus.postValue(VerificationStatus.NOT_AUTHORIZED)
            })
        }
    }

    // The user info is refreshed before routing; if that fails the saved info decides.
    private fun onAuthorized(user: User) = launchRequest {
        apiHostSwitcher.switchRegion(user.region)
        firebaseMessaging.token.addOnSuccessListener { token -> disposables.add(deviceUseCase.subscribeToSuggestions(token, null, null)) }
        val current = runCatching { updateCurrentUserInfoUseCase.awaitUsers() }.getOrDefault(user)
        authStatus.postValue(if (current.isConsentGiven) VerificationStatus.VERIFIED else VerificationStatus.NOT_VERIFIED)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
