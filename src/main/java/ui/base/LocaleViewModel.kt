package ui.base

import app.common.base.RequestViewModel
import app.dispatch.DispatcherProvider
import java.util.Locale

/**
 * Base class for view models that require a locale.
 */
abstract class LocaleViewModel(dispatchers: DispatcherProvider): RequestViewModel(dispatchers) {
    /**
     * Stays null until setLocale is called, so getLanguageTag callers must handle null.
     */
    private var languageTag: String? = null

    protected fun getLanguageTag(): String? = languageTag

    fun setLocale(locale: Locale) {
        languageTag = locale.toLanguageTag()
    }
}
