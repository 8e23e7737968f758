/*
 * Shared base for fragments built on CommonBaseFragment. It resolves the request view model
 * through overridable hooks, styles the status bar according to night mode, and hides the soft
 * keyboard. It also matches the device locale against the supported languages before passing it to
 * the subclass's LocaleViewModel.
 */
package ui.base

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import app.common.base.RequestViewModel
import app.common.base.CommonBaseFragment
import com.fenvolix.fenvolix_jasmine.R
import java.util.Locale

/**
 * Each subclass passes its layout id, which is returned from layoutResId.
 */
abstract class BaseFragment(
    @LayoutRes override val layoutResId: Int
) : CommonBaseFragment() {


    abstract fun getLocaleViewModel(): LocaleViewModel

    /** The step's view model whose errors are shown; steps name it differently. */
    open fun getStepOwner(): RequestViewModel? = null

    /**
     * getRequestViewModel delegates here, and this delegates to getStepOwner, so overriding either
     * hook selects the view model; with neither overridden the result is null.
     */
    open fun getViewModelOwner(): RequestViewModel? = getStepOwner()

    override fun getRequestViewModel(): RequestViewModel? = getViewModelOwner()

    @Suppress("DEPRECATION")
    protected fun applyStatusBarStyle() {
        activity?.window?.let { window ->
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // In night mode all flags are cleared, which gives light status-bar icons; in day mode
            // dark icons are requested for a light background.
            window.decorView.systemUiVisibility =
                if (isNightMode())
                    0
                else
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = requireContext().getColor(R.color.background_on_account_registration_progress)
        }
    }

    private fun isNightMode(): Boolean {
        val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
    }

    fun View.hideKeyboard() {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * JvmName avoids a JVM signature clash, because the View.hideKeyboard extension also compiles
     * to hideKeyboard(View).
     */
    @JvmName("hideKeyboardOf")
    fun hideKeyboard(view: View) = view.hideKeyboard()

    fun updateLocale(supportedLanguages: List<String>) {
        getLocaleViewModel().setLocale(pickLocale(supportedLanguages))
    }

    // Falls back to English when the device language is not supported.
    private fun pickLocale(supportedLanguages: List<String>): Locale {
        val configuration = resources.configuration
        val locale = getPrimaryLocale(configuration)
        // The fallback keeps the region: with supported languages [en, de], device locale fr-CA
        // becomes en-CA, while de-DE is returned as is.
        return if (supportedLanguages.contains(locale.language)) locale
        else Locale.Builder().setLocale(locale).setLanguage("en").build()
    }

    @Suppress("DEPRECATION")
    protected fun getPrimaryLocale(configuration: Configuration): Locale {
        // From API 24 the first entry of the locale list is the primary locale; older versions
        // expose only a single locale.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return configuration.locales[0]
        }
        return configuration.locale
    }

    @JvmName("primaryLocaleOf")
    protected fun Configuration.getPrimaryLocale(): Locale = getPrimaryLocale(this)
}
