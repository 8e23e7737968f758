/*
 * Backs a registration form step where setEmail and setPassword store each field and revalidate
 * the whole form, publishing per-field error texts and a combined formValid flag. register sends
 * both values, the language tag and the region's country to the submit use case. It then routes a
 * general error to errorEvent, or spreads field-level details into the field errors.
 * openPrivacyPolicy and openTerms emit region- and locale-dependent links through uriEvent.
 * setExtraData must run before register or either link method.
 */
package app.registration

import android.net.Uri
import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.kpi2.Section
import app.livedata.SingleLiveEvent
import com.fenvolix.fenvolix_jasmine.R
import app.dispatch.DispatcherProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import region.Region
import registration.model.FirstStepData
import registration.usecase.RegistrationSubmitUseCase
import resources.ResourceProvider
import ui.base.LocaleViewModel
import java.util.Locale

class RegistrationViewModel(
    private val resources: ResourceProvider,
    private val getUsernameIfCredentialsAreValidUseCase: RegistrationSubmitUseCase,
    dispatchers: DispatcherProvider
) : LocaleViewModel(dispatchers) {

    /**
     * Supplies region and country; reading it before setExtraData throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var extraDataBasicInfo: FirstStepData

    /** Progress of the first-step validation, observed through mergedLiveData. */
    private val loading get() = mergedData

    private val _uriEvent = SingleLiveEvent<Uri>()
    private val _errorEvent = SingleLiveEvent<String>()

    /**
     * Needs a digit, a lowercase and an uppercase letter, one of @#$%!-_?&, no whitespace and at
     * least 16 characters; e.g. "Abcdefghijklmn1!" (16 chars) matches, while the same text without
     * "!" fails.
     */
    private val passwordRegex = Regex(
        "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#\$%!\\-_?&])(?=\\S+$).{16,}"
    )

    private val email = MutableLiveData<String>()
    private val password = MutableLiveData<String>()

    private val _emailError = MutableLiveData<String?>(null)
    private val _passwordError = MutableLiveData<String?>(null)
    private val _formValid = MutableLiveData(false)

    /**
     * Both start false, so formValid stays false until each field has passed once, and the !! in
     * updateFormValid never meets null.
     */
    private val emailValid = MutableLiveData(false)
    private val passwordValid = MutableLiveData(false)

    /**
     * Title and first item both feed the email error; the item is posted second, so it wins, cut
     * at its first period, e.g. "Email taken. Retry" becomes "Email taken". The first row becomes
     * the password error.
     */
    private fun applyApiError(section: Section?) {
        section?.let { sec ->
            sec.title?.let {
                _emailError.postValue(it)
                emailValid.postValue(false)
            }

            (sec.items?.firstOrNull() as? String)?.split(".")?.firstOrNull()?.let {
                _emailError.postValue(it)
                emailValid.postValue(false)
            }

            (sec.rows?.firstOrNull() as? String)?.let {
                _passwordError.postValue(it)
                passwordValid.postValue(false)
            }
        }
    }

    private fun emitError(message: String) {
        _errorEvent.postValue(message)
    }

    private fun updateFormValid() {
        _formValid.value = (emailValid.value!!) && passwordValid.value!!
    }

    /**
     * checkPasswordsMatch runs after validatePassword so that an email equal to the password
     * overrides a regex pass with its own error.
     */
    private fun validateForm() {
        validateEmail()
        validatePassword()
        checkPasswordsMatch()
        updateFormValid()
    }

    private fun validateEmail() {
        // A field not yet set keeps its previous error and validity.
        val value = email.value ?: return
        if (Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
            _emailError.value = null
            emailValid.value = true
        } else {
            _emailError.value = resources.getString(R.string.Invalid_email_address)
            emailValid.value = false
        }
    }

    private fun checkPasswordsMatch() {
        if (email.value == password.value) {
            _passwordError.value = resources.getString(R.string.The_password_cannot_match_)
            passwordValid.value = false
        }
    }

    private fun validatePassword() {
        val value = password.value ?: return
        if (passwordRegex.matches(value)) {
            _passwordError.value = null
            passwordValid.value = true
        } else {
            _passwordError.value = resources.getString(R.string.The_password_must_have_at_)
            passwordValid.value = false
        }
    }

    /**
     * Only an exact Locale.GERMAN or Locale.GERMANY match keeps the system locale; de_AT or de_CH,
     * for instance, fall back to English.
     */
    private fun resolveLocale(): Locale {
        val systemLocale = Locale.getDefault()
        return if (systemLocale == Locale.GERMAN || systemLocale == Locale.GERMANY)
            systemLocale
        else
            Locale.ENGLISH
    }

    /**
     * Only Region.US gets its own page; every other region, EU included, gets the German one.
     */
    private fun getPrivacyPolicyUrl(): String {
        val region = extraDataBasicInfo.registrationActivityData.regionConfig.region
        return when (region) {
            Region.US -> "https://shop.example/en-us/privacy-policy"
            else -> "https://shop.example/de/datenschutz"
        }
    }

    private fun getTermsUrl(): String {
        val locale = resolveLocale()
        val region = extraDataBasicInfo.registrationActivityData.regionConfig.region
        // EU picks the German or English terms by resolveLocale, US has its own path, and any
        // other region gets the English EU page.
        return when (region) {
            Region.EU -> if (locale == Locale.GERMANY || locale == Locale.GERMAN)
                "https://shop.example/agb_vendors_and_affiliate?locale=de"
            else
                "https://shop.example/agb_vendors_and_affiliate?locale=en"
            Region.US -> "https://shop.example/us/agb_vendors_and_affiliate"
            else -> "https://shop.example/agb_vendors_and_affiliate?locale=en"
        }
    }

    /**
     * Each setter revalidates both fields, since the equality check depends on the other one.
     */
    fun setPassword(password: String) {
        this.password.value = password
        validateForm()
    }

    fun setEmail(email: String) {
        this.email.value = email
        validateForm()
    }

    fun openPrivacyPolicy() {
        _uriEvent.value = Uri.parse(getPrivacyPolicyUrl())
    }

    fun openTerms() {
        _uriEvent.value = Uri.parse(getTermsUrl())
    }

    fun setExtraData(extraData: FirstStepData) {
        this.extraDataBasicInfo = extraData
    }

    /**
     * Returns the launched Job so callers can wait for or cancel the submission.
     */
    fun register(): Job {
        return viewModelScope.launch {
            loading.postValue(true)
            val regionCountry = extraDataBasicInfo.registrationActivityData.regionConfig.country
            val (error, section) = getUsernameIfCredentialsAreValidUseCase.execute(
                email = email.value.toString(),
                password = password.value.toString(),
                lang = getLanguageTag().orEmpty(),
                country = regionCountry
            )
            // A null general error means any problems are carried as field-level details in the
            // section.
            if (error == null) {
                applyApiError(section)
            } else {
                emitError(error)
            }
            loading.postValue(false)
        }
    }

    val formValid: MutableLiveData<Boolean>
        get() = _formValid
    val emailError: LiveData<String?>
        get() = _emailError
    val errorEvent: SingleLiveEvent<String>
        get() = _errorEvent
    val uriEvent: SingleLiveEvent<Uri>
        get() = _uriEvent
    val passwordError: LiveData<String?>
        get() = _passwordError

    companion object
}
