/*
 * Groups the failures a widget can report under one sealed type, so a when over WidgetException
 * can cover every case; each subtype fixes its message except the ones that accept one.
 */
package com.fenvolix.domain.models.widget

sealed class WidgetException(message: String) : Exception(message) {
    class ReLoginRequiredException : WidgetException("Please, try to re-login!")
    class InvalidCredentialsException : WidgetException("User credentials are incorrect!")
    class UserInfoFailedException : WidgetException("Failed to retrieve user info data")
    /**
     * A single shared instance with an empty message.
     */
    object BlankException : WidgetException("")
    /**
     * The message defaults but can be overridden, and as a data class two instances with the same
     * message are equal.
     */
    data class KpiNotImplementedException(
        override val message: String = "KPI is not implemented yet!"
    ) : WidgetException(message)

    object WidgetConfigNotFoundException :
        WidgetException("Widget Configuration is not found for the Widget")

    class RegionLoadFailedException : WidgetException("Unable to load region!")
    data class RequiredDataNullException(
        override val message: String = "Required data is null!"
    ) : WidgetException(message)

    class LoginRequiredException :
        WidgetException("Please, login to the Storefront application and try again.")

    /**
     * Unlike BlankException, a new instance is created each time.
     */
    class UnknownWidgetException : WidgetException("")
    class MessageWidgetException(message: String) : WidgetException(message)
    class SelectedUserNotFoundException :
        WidgetException("Previously selected user is not found in the app anymore.")

    class KpiNotUpdatedException : WidgetException("KPI is not updated")
}
