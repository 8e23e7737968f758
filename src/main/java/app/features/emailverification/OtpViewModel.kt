/*
 * Drives an email code screen: it loads the current user's display data, requests a resent code
 * and checks an entered code. Verification runs on the IO dispatcher and sets isLoading around the
 * call. A failed check posts a localized warning to errorMessage. A passed check clears that
 * message, runs the user info update and then posts verifiedEvent. All work is launched in
 * viewModelScope, so it ends with the model.
 */
package app.features.emailverification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvolix.fenvolix_jasmine.R
import resources.ResourceProvider
import otp.ResendOtpUseCase
import otp.VerifyOtpUseCase
import factories.GetCurrentUserUseCase
import factories.UpdateCurrentUserInfoUseCase
import factories.execute
import kotlinx.coroutines.launch
import app.kpi2.UserIdentity
import app.livedata.SingleLiveEvent
import app.widgets.GetUserIdentityUseCase
import app.dispatch.DispatcherProvider
import ui.base.LocaleViewModel

class OtpViewModel(
    private val resources: ResourceProvider,
    private val verifyOTPUseCase: VerifyOtpUseCase,
    private val resendOTPUseCase: ResendOtpUseCase,
    private val updateCurrentUserInfoUseCase: UpdateCurrentUserInfoUseCase,
    private val getUserIdentityUseCase: GetUserIdentityUseCase,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
    dispatchers: DispatcherProvider
) : LocaleViewModel(dispatchers) {

    inner class UserInfo(val userEmail : String, val userNickname : String, val regionPrefix : String)

    private val mutableErrorMessage =  MutableLiveData<String?>(null)
    /**
     * Set by verifyOtp just before submitOtp, whose coroutine reads it when the request is made.
     */
    private var otp = ""
    val errorMessage: LiveData<String?> get() = mutableErrorMessage
    /**
     * Posted true only after updateCurrentUserInfoUseCase has returned.
     */
    val verifiedEvent = SingleLiveEvent<Boolean>()
    private val mutableIsLoading = MutableLiveData<Boolean>(false)
    val isLoading : MutableLiveData<Boolean> get() = mutableIsLoading
    private val mutableUserInfo : MutableLiveData<UserInfo?> = MutableLiveData<UserInfo?>(null)
    val userInfoLiveData : MutableLiveData<UserInfo?> get() = mutableUserInfo


    private fun requestResendOtp(regionPrefix: String) {
        viewModelScope.launch(ioDispatcher) {
            val result = resendOTPUseCase.execute(regionPrefix)
            // Neither outcome touches any LiveData, so a resend gives the screen no feedback.
            result.handleResult(
                error = {  }
            ) { _ -> }
        }
    }
    private fun submitOtp(regionPrefix: String) {
        // Loading is raised before the coroutine starts, so it covers the whole request.
        mutableIsLoading.postValue(true)
        viewModelScope.launch(ioDispatcher) {
            val result = verifyOTPUseCase.execute(otp, regionPrefix)
            result.handleResult(
                error = {
                    showWrongOtpWarning()
                    mutableIsLoading.postValue(false)
                }
            ) { _ ->
                updateUserInfo()
                // Cleared right after updateUserInfo launches, so loading can end before
                // verifiedEvent arrives.
                mutableIsLoading.postValue(false)
            }
        }
    }
    private fun updateUserInfo() {
        mutableErrorMessage.postValue(null)
        // Runs on viewModelScope's default dispatcher rather than ioDispatcher.
        viewModelScope.launch {
            updateCurrentUserInfoUseCase.execute()
            verifiedEvent.postValue(true)
        }
    }
    private fun showWrongOtpWarning() {
        mutableErrorMessage.postValue(resources.getString(R.string.wrong_otp_warning))
    }

    // Public methods
    fun resendOtp(regionPrefix: String) {
        requestResendOtp(regionPrefix)
    }
    fun verifyOtp(otp: String, regionPrefix: String){
        this.otp = otp
        submitOtp(regionPrefix)
    }
    fun loadUserInfo(){
        viewModelScope.launch {
            val user = getCurrentUserUseCase.execute()
            // The identity is fetched only when consent exists, keyed by its password; otherwise
            // it is null.
            var userIdentity : UserIdentity? = if(user?.consent != null) getUserIdentityUseCase.execute(user.consent!!.password) as UserIdentity? else null
            // If the user or identity is missing, nothing is posted and userInfoLiveData stays
            // null.
            if(user != null && userIdentity != null){
                val userEmail = user.consent?.email?:""
                // Filled by position: userNickname receives the consent email ("" when absent) and
                // regionPrefix receives the identity url.
                val userInfo = UserInfo(user.email, userEmail, userIdentity.url)
                mutableUserInfo.postValue(userInfo)
            }
        }
    }


}
