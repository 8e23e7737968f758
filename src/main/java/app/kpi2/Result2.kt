/*
 * Models a call outcome: untyped success data or a network, HTTP or unknown failure; HTTP failures
 * can swap their body yet keep their kind.
 */
package app.kpi2

import java.io.IOException

sealed class Result2 {
    data class Success(val data: Any): Result2() {
        /**
         * Swaps the payload, keeping Success.
         */
        fun withData(domainData: Any): Result2 = copy(data = domainData)
    }
    sealed class Failure: Result2() {
        data class NetworkError(val error: IOException): Failure()
        sealed class HttpError: Failure() {
            // Same kind of HTTP error, carrying another body
            fun withBody(newBody: Any?): Failure = when (this) {
                is DefaultError -> DefaultError(newBody!!, code)
                is CredentialsError -> CredentialsError(newBody)
                is UnauthorizedError -> UnauthorizedError(newBody)
            }

            data class CredentialsError(val body: Any?): HttpError()
            /**
             * The only HTTP error with a status code; withBody keeps the code and throws on a null
             * body.
             */
            data class DefaultError(val body: Any, val code: Int): HttpError()
            data class UnauthorizedError(val body: Any?): HttpError()
        }
        data class UnknownError(val error: Throwable?): Failure()
    }
}
