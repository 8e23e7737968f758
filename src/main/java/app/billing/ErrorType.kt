/*
 * Separates API errors from application errors, each holding a string resource id for its message.
 */
package app.billing

import androidx.annotation.StringRes

sealed class ErrorType {
    data class Api(
        @StringRes val errorStringRes: Int
    ) : ErrorType()

    data class Application(
        @StringRes val errorStringRes: Int
    ) : ErrorType()
}
