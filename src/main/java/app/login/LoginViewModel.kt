/*
 * Runs the login screen: email, password and region sit in LiveData, and login() hands them to an
 * Rx login whose callbacks post one-shot events. When login initializes it subscribes to
 * current-user updates. A user with consent gets an FCM token fetched and registered as the
 * device; a user without consent fires sessionRefreshTrigger, which is also exposed as
 * navigateRegistration. Selecting a region switches the API host and refetches plans through a
 * switchMap. saveLanguage resolves a translation language, then stores plans per region for
 * loadSelectedRegionPlans to pair with region info. Every Rx subscription goes into one
 * CompositeDisposable, which onCleared disposes.
 */
package app.login

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.common.base.RequestViewModel
import app.billing.PlanMapper
import app.billing.PricingPlansModel
import com.fenvolix.app.features.fcm.FCMService
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import app.dispatch.DispatcherProvider
import factories.DeviceUseCase
import factories.LoginUseCase
import factories.UpdateCurrentUserInfoUseCase
import factories.observe
import factories.setDevice
import factories.setDeviceToken
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.kotlin.addTo
import app.livedata.SingleLiveEvent
import app.kpi2.User
import region.Region
import app.region.RegionInfo
import registration.usecase.RegistrationCodeUseCase
import registration.usecase.RegistrationVerifyUseCase
import app.session.ApiHostSwitcher
import app.common.util.NullableMath
import java.util.Locale

class LoginViewModel(
    private val loginUseCase: LoginUseCase,
    private val setDeviceUseCase: DeviceUseCase,
    private val updateCurrentUserInfoUseCase: UpdateCurrentUserInfoUseCase,
    private val getPricingPlansUseCase: RegistrationVerifyUseCase,
    private val getPricingPlansTranslationOptionsUseCase: RegistrationCodeUseCase,

    private val firebaseInstanceId: FirebaseMessaging,
    private val regionManager: ApiHostSwitcher,
    dispatchers: DispatcherProvider,
) : RequestViewModel(dispatchers) {

    // ---------------- UI STATE ----------------
    val emailLiveData = MutableLiveData<String>()
    val passwordLiveData = MutableLiveData<String>()

    /**
     * Set by the login paths. showLoading touches only _loadingState, so the two loading signals
     * are independent.
     */
    val loading = SingleLiveEvent<Boolean>()
    private val _loadingState = MutableLiveData(false)
    val loadingState: LiveData<Boolean> get() = _loadingState


    val loginSuccess = SingleLiveEvent<String>()
    val loginError = SingleLiveEvent<String?>()
    val deviceSetResult = SingleLiveEvent<String>()
    // Both are fired by clear(), which sets null, so their observers take Unit?.
    val sessionRefreshTrigger = SingleLiveEvent<Unit?>()
    val fcmRetryTrigger = SingleLiveEvent<Unit?>()
    /** Emits when the signed-in user still has to finish registration (no consent yet). */
    val navigateRegistration: LiveData<Unit?> get() = sessionRefreshTrigger

    private val _pendingAction = SingleLiveEvent<Unit>()
    val pendingAction: LiveData<Unit> get() = _pendingAction


    // ---------------- PLANS STATE ----------------
    /**
     * Emits region-specific pricing plans along with region information.
     */
    val plansResult = SingleLiveEvent<Pair<RegionInfo, PricingPlansModel?>>()

    private val euPlans = MutableLiveData<PricingPlansModel?>()
    private val usPlans = MutableLiveData<PricingPlansModel?>()

    /**
     * Starts at Region.EU, so login and loadSelectedRegionPlans have a region before the user
     * picks one.
     */
    private val _selectedRegion = MutableLiveData(Region.EU)
    val selectedRegion: LiveData<Region> get() = _selectedRegion
    /**
     * Both selectedRegion and regionLiveData expose the same _selectedRegion.
     */
    val regionLiveData: LiveData<Region> get() = _selectedRegion


    private var languageCode = "en"

    /**
     * Each new value of _selectedRegion starts a fresh liveData builder that fetches that region's
     * plans. A selectRegion call therefore refetches, and the initial EU value fetches once the
     * LiveData is first observed.
     */
    val regionPlans = _selectedRegion.switchMap { region ->
        liveData(requestContext) {
            emit(loginUseCase.fetchRegionPlans(region))
        }
    }

    // ---------------- RX ----------------
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * runCatching turns anything thrown synchronously inside into a failed Result instead of
     * crashing the caller.
     */
    fun login() = runCatching {
        NullableMath.combine(emailLiveData.value, passwordLiveData.value,selectedRegion.value ){email,password, region ->
            launchRequest {
                regionManager.switchRegion(region)
            }
            // Set with setValue, so login() must be called on the main thread. The callbacks below
            // use postValue instead.
            loading.value = true

            val disposable = loginUseCase.login(
                email = email,
                password = password,
                region = region,
                onInitialize = { observeLoginState() },
                onSuccess = {
                    loginSuccess.postValue(it)
                    loading.postValue(false)
                },
                onFailure = {
                    deviceSetResult.postValue(it)
                    loading.postValue(false)
                },
                onError = {
                    loginError.postValue(it.message)
                    loading.postValue(false)
                },
                onComplete = { }
            )

            // Tied to the shared CompositeDisposable so that onCleared stops the login stream.
            disposable.addTo(disposables)
        }
    }


    fun selectRegion(region: Region) = launchRequest {

        // The host switch comes first, then the region is posted, which triggers the regionPlans
        // refetch, and then pendingAction fires.
        regionManager.switchRegion(region)
        _selectedRegion.postValue(region)
        _pendingAction.postValue(Unit)

    }


    fun loadSelectedRegionPlans() {
        viewModelScope.launch {
            val region = selectedRegion.value ?: return@launch
            val regionInfo = regionManager.updateRegion(region)
            regionInfo?.let {
                // US reads usPlans and every other region reads euPlans. If loadPricingPlans has
                // not posted yet, the pair carries null plans.
                val plans = if (region == Region.US) usPlans else euPlans
                plansResult.postValue(Pair(it, plans.value))
            }
        }
    }


    fun showLoading() {
        _loadingState.value = true
    }


    fun saveLanguage(key: String, region: Region) = launchRequest {

        val regionInfo = regionManager.updateRegion(region)

        // If updateRegion returns no info or no urlSuffix, an empty code is passed on.
        val code = regionInfo?.urlSuffix ?: ""

        val langCode = resolveLanguageCode(code, key)

        loadPricingPlans(region, langCode, code)
        // Assigned only after the plan load has been launched, and only here.
        languageCode = langCode

    }

    override fun onCleared() {
        super.onCleared()
        // Ends the subscriptions made by login and observeLoginState.
        disposables.dispose()
    }



    // ---------------- FCM ----------------

    private fun fetchFcmToken() {
        firebaseInstanceId.token.addOnCompleteListener {
            onFcmTokenResult(it)
        }
    }

    private fun onFcmTokenResult(task: Task<String?>) {
        // On failure only a warning is logged, and no device registration happens.
        if (!task.isSuccessful) {
            Log.w(FCMService.TAG, "getInstanceId failed", task.exception)
            return
        }

        // A null token becomes an empty string and is still sent.
        val token = task.result.orEmpty()
        Log.d(FCMService.TAG, "getInstanceId $token")
        Log.d(
            FCMService.TAG,
            "FirebaseApp ${FirebaseApp.getInstance().options.gcmSenderId}"
        )

        // The token is sent twice: once through setDeviceToken here, and once through setDevice
        // below.
        launchRequest {
            setDeviceUseCase.setDeviceToken(token)
        }



        // Both outcomes clear fcmRetryTrigger, so its observers fire whether registration
        // succeeded or failed.
        setDeviceUseCase.setDevice(
            token=token,
            onSuccess={
                fcmRetryTrigger.clear()
                      },
            onFailure={
                fcmRetryTrigger.clear()
                      }
        )
    }

    // ---------------- CALLBACK HELPERS ----------------

    private fun observeLoginState() {



        // Called from login's onInitialize, so each login that reaches that point adds one more
        // subscription. Loading updates from this stream are dropped.
        updateCurrentUserInfoUseCase.observe(
                { user ->




                    onAuthStateChanged(user)
                },
                { onLoginSuccess(it) },
                { onLoginError(it) },
                { ignoreLoadingChange(it) }
            ).addTo(disposables)




    }

    private fun onAuthStateChanged(user: User) {

        // Consent decides the branch. With consent, device registration begins; without it, the
        // registration navigation event fires.
        if (user.isConsentGiven) {
            fetchFcmToken()
        } else {
            onLoginFailed()
        }
    }

    private fun onLoginSuccess(result: String) {
        // Uses setValue, which LiveData allows only on the main thread.
        loginSuccess.value = result
        loading.value = false
    }

    private fun onLoginError(error: Throwable) {
        loginError.value = error.message
        loading.value = false
    }

    private fun ignoreLoadingChange(@Suppress("UNUSED_PARAMETER") isLoading: Boolean) {
        // intentionally ignored
    }

    private fun onLoginFailed() {
        sessionRefreshTrigger.clear()
    }





    // ---------------- PLANS ----------------

    private suspend fun resolveLanguageCode(
        code: String,
        language: String
    ): String {
        // Picks the first translation option whose Locale language matches the key. For example,
        // options ["de","fr"] with key "fr" give "fr", and key "es" gives the fallback "en".
        // Locale("FR").language is "fr", so the key must be lowercase to match.
        val options = getPricingPlansTranslationOptionsUseCase.execute(code)
        return options
            .firstOrNull { Locale(it).language == language }
            ?: "en"
    }



    private fun loadPricingPlans(
        region: Region,
        languageCode: String,
        translationCode: String
    ) = launchRequest {
        // Fetches with the resolved language and the region's URL suffix, then converts the result
        // with PlanMapper's extension inside its scope.
        val pageInfo = getPricingPlansUseCase.execute(languageCode, translationCode)
        val plans = with(PlanMapper) { pageInfo.toPricingPlansModel() }


        (if (region == Region.US) usPlans else euPlans)
                    .postValue(plans)

            }
}
