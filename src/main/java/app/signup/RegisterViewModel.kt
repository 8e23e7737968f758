/*
 * Backs a sign-up form. Three text setters store input and re-run regex validation, which
 * publishes per-field errors and a combined form-valid flag. After setUserData supplies account
 * info, the collector started by observeUserData builds a NewUser from that info and the current
 * inputs, then sends it to the registration use case off the main thread. Server field errors are
 * mapped back onto the username and phone fields. A registered user is saved, user info is
 * refreshed, the FCM token is sent as the device, and navigation then posts the username.
 */
package app.signup

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.fenvolix.app.features.fcm.FCMService
import com.fenvolix.fenvolix_jasmine.R
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import app.kpi2.NewUser
import app.kpi2.SelectAccountTypeViewModel as RegisteredUser
import app.kpi2.ReportPage
import app.kpi2.Result2
import app.kpi2.UserCredentials
import app.livedata.SingleLiveEvent
import factories.DeviceUseCase
import factories.UpdateCurrentUserInfoUseCase
import factories.execute
import registration.model.AccountInfo
import registration.usecase.RegistrationUserUseCase
import registration.usecase.UsersSyncUseCase
import resources.ResourceProvider
import ui.base.LocaleViewModel
import app.dispatch.DispatcherProvider
import region.Region
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class RegisterViewModel(
    registerNewUserUseCase: RegistrationUserUseCase,
    saveUserDataUseCase: UsersSyncUseCase,
    updateCurrentUserInfoUseCase: UpdateCurrentUserInfoUseCase,
    setDeviceUseCase: DeviceUseCase,
    resources: ResourceProvider,
    firebaseInstanceId: FirebaseMessaging,
    dispatchers: DispatcherProvider,
) : LocaleViewModel (dispatchers) {

    private val registerUseCase = registerNewUserUseCase
    private val saveUserDataUseCase = saveUserDataUseCase
    private val updateUserInfoUseCase = updateCurrentUserInfoUseCase
    private val setDeviceUseCase = setDeviceUseCase
    private val resources = resources
    private val firebaseMessaging = firebaseInstanceId
    /**
     * Anchored on both ends, so a username must be 6 to 30 ASCII letters or digits: "abc12" fails
     * and "abc123" passes.
     */
    private val usernameRegex = """^[A-Za-z0-9]{6,30}$""".toRegex()
    /**
     * Used with matches(), so the whole input must fit: "Ann Lee" passes, while "Ann" and "Ann Lee
     * Smith" both fail.
     */
    private val fullNameRegex = """^[A-Za-z]+\s+[A-Za-z]+?""".toRegex()
    /**
     * With matches() this accepts only 7 to 24 digits, so "+15551234" and "555 1234" fail.
     */
    private val phoneRegex = """\d{7,24}""".toRegex()

    private val usernameInput = MutableLiveData<CharSequence>()
    private val fullNameInput = MutableLiveData<CharSequence>()
    private val phoneInput = MutableLiveData<CharSequence>()
    /**
     * Errors start as null and valid flags start as false, so the form stays invalid until every
     * field has received input that passes its check.
     */
    private val usernameError = MutableLiveData<String?>(null)
    private val fullNameError = MutableLiveData<String?>(null)
    private val phoneError = MutableLiveData<String?>(null)
    private val usernameValid = MutableLiveData(false)
    private val fullNameValid = MutableLiveData(false)
    private val phoneValid = MutableLiveData(false)
    private val userInfo = MutableLiveData<AccountInfo?>(null)
    private val formValid = MutableLiveData(false)
    /**
     * A mediator is used so the init block can attach the base class loading source alongside
     * direct posts from the registration flow.
     */
    private val isLoading = MediatorLiveData<Boolean>()
    private val _navigation = SingleLiveEvent<String>()
    private val _errorMessage = SingleLiveEvent<String>()
    /**
     * Holds the running observer coroutine so that a repeated observeUserData call cancels the
     * previous collector.
     */
    private var userDataJob: Job? = null


    init {
        // Any emission of the base class source ends the loading state
        isLoading.addSource(loadingLiveData) {
            isLoading.value = false
        }
    }

    fun getPhoneError(): LiveData<String?> = phoneError
    fun getErrorMessage(): SingleLiveEvent<String> = _errorMessage
    fun getNavigation(): SingleLiveEvent<String> = _navigation
    fun getUsernameError(): LiveData<String?> = usernameError
    fun getLoadingState(): LiveData<Boolean> = isLoading
    fun getFormValid(): LiveData<Boolean> = formValid
    fun getFullNameError(): LiveData<String?> = fullNameError

    private fun launchRegistration(
        email: String,
        password: String,
        registeredUser: RegisteredUser,
        regionCode: Region,
    ): Job = viewModelScope.launch {
        // Runs outside the try, so an exception here ends the job before the user info refresh and
        // the FCM step.
        saveUserDataUseCase.execute(registeredUser, UserCredentials(email, password), regionCode)
        try {
            updateUserInfoUseCase.execute()
        } catch (e: Exception) {
            // A failed user info refresh does not stop the sign-up flow
        }

        // Loading stays on until the token step finishes, whether it succeeds or fails.
        fetchFcmToken {
            isLoading.postValue(false)
            _navigation.postValue(usernameInput.value.toString())

        }
    }

    /**
     * Server field errors map filters to the username and sections to the phone; only the first
     * entry is shown. A null or empty list leaves that field as it is. It uses postValue because
     * it runs in the IO coroutine.
     */
    private fun applyRegisterResult(response: app.kpi2.ReportPage) {
        response.filters?.let { list ->
            if (list.isNotEmpty()) {
                usernameValid.postValue(false)
                usernameError.postValue(list.first()?.toString())
            }
        }

        response.sections?.let { list ->
            if (list.isNotEmpty()) {
                phoneValid.postValue(false)
                phoneError.postValue(list.first()?.toString())
            }
        }
    }

    fun setFullName(fullName: CharSequence) {
        fullNameInput.value = fullName
        // Each setter revalidates all three fields, not only the changed one; fields with no input
        // yet are skipped.
        validateForm()
    }

    fun setPhoneNumber(phoneNumber: CharSequence) {
        phoneInput.value = phoneNumber
        validateForm()
    }

    fun setUsername(username: CharSequence) {
        usernameInput.value = username
        validateForm()
    }

    /**
     * Every non-null AccountInfo value seen by the collector starts a new registration request.
     * Because asFlow delivers the current value, data set before this call is still picked up.
     */
    fun observeUserData(): Job = viewModelScope.launch {
        userDataJob?.cancel()
        // Records this launched coroutine's own Job for later cancellation.
        userDataJob = coroutineContext[Job]
        userInfo.asFlow().collect { userInfoData ->
            userInfoData?.let { info ->
                val newUser = NewUser(
                    role = info.role,
                    email = info.email,
                    password = info.password,
                    username = usernameInput.value.toString(),
                    fullName = fullNameInput.value.toString(),
                    phoneNumber = phoneInput.value.toString(),
                    isSubscribedToNewsletter = info.isRememberMe,
                )
                isLoading.postValue(true)
                // The request runs in a separate child coroutine, so the collector keeps listening
                // for further userInfo values.
                viewModelScope.launch(requestContext + ioDispatcher) {
                    val result = registerUseCase.execute(newUser, getLanguageTag().orEmpty(), info.region.urlSuffix)
                    // Field errors go back to the form; a registered user continues the sign-up
                    handleResult(
                        result as Result2,
                        { response ->
                            if (response != null) {
                                applyRegisterResult(response as ReportPage)
                            }
                            // Loading is cleared here only for the field-error branch; the success
                            // branch clears it after the FCM token step.
                            isLoading.postValue(false)
                        },
                        { user ->
                            launchRegistration(
                                info.email,
                                info.password,
                                user as RegisteredUser,
                                info.region.code
                            )
                        },
                    )
                }
            }
        }
    }


    /**
     * Setting the data triggers the collector in observeUserData, if it is running, and also posts
     * preSelectedUsername through the error message event.
     */
    fun setUserData(data: AccountInfo) {
        userInfo.value = data
        postMessage(data.preSelectedUsername)
    }

    private fun fetchFcmToken(onSuccess: () -> Unit) {
        // The completion listener runs on the task's default executor; onFcmTokenComplete only
        // posts LiveData values, so the thread does not matter.
        firebaseMessaging.token.addOnCompleteListener { task -> onFcmTokenComplete(task, onSuccess) }
    }

    private fun onFcmTokenComplete(task: Task<*>, onSuccess: () -> Unit) {
        // On failure the device is not set, but onSuccess still runs so loading is cleared and
        // navigation is posted.
        if (!task.isSuccessful) {
            Log.w(FCMService.TAG, "getInstanceId failed", task.exception)
            onSuccess()
            return
        }
        // setDeviceUseCase runs on the IO dispatcher, and onSuccess is called only after it
        // returns.
        viewModelScope.launch(ioDispatcher) {
            // A null token result becomes an empty string before it is passed on.
            val token = task.result as String? ?: ""
            setDeviceUseCase.execute(token)
            onSuccess()
        }
    }

    private fun postMessage(preSelectedUsername: String) {
        _errorMessage.postValue(preSelectedUsername)
    }

    private fun updateFormValidity() {
        // All three flags are created as false and only ever set to true or false, so the
        // assertions hold. The form is valid only when all three regexes have passed.
        formValid.value =
            usernameValid.value!! && fullNameValid.value!! && phoneValid.value!!
    }

    /**
     * Field checks must run before updateFormValidity, which reads the valid flags they set.
     */
    private fun validateForm() {
        validateUsername()
        validateFullName()
        validatePhone()
        updateFormValidity()
    }

    private fun validateFullName() {
        // With no input yet, the field's error and valid flag keep their previous values.
        val name = fullNameInput.value ?: return
        if (name.matches(fullNameRegex)) {
            fullNameError.value = null
            fullNameValid.value = true
        } else {
            fullNameValid.value = false
            fullNameError.value =
                resources.getString(R.string.Please_enter_your_first_and_last_name_)
        }
    }

    private fun validatePhone() {
        // An unset phone leaves phoneValid at its previous value, which is false until the first
        // valid input.
        val phone = phoneInput.value ?: return

        if (phone.matches(phoneRegex)) {
            phoneError.value = null
            phoneValid.value = true
        } else {
            phoneError.value =
                resources.getString(R.string.Account_phone_number_is_)
            phoneValid.value = false
        }
    }

    private fun validateUsername() {
        // Server errors from applyRegisterResult stay until the next setter call revalidates the
        // username.
        val username = usernameInput.value ?: return
        if (username.matches(usernameRegex)) {
            usernameError.value = null
            usernameValid.value = true
        } else {
            usernameValid.value = false
            usernameError.value = resources.getString(R.string.Your_username_must_be_at_)
        }
    }
}
