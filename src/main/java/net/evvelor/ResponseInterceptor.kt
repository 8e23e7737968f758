/*
 * Declares a hook that inspects a response and may return a Result, with two shared instances:
 * NO_OP, which returns null for every response, and DEFAULT.
 */
package net.evvelor

import okhttp3.internal.authenticator.JavaNetAuthenticator as DefaultInterceptor

interface ResponseInterceptor {


    companion object {
        @JvmField
        val NO_OP: ResponseInterceptor = NoOpInterceptor()

        @JvmField
        val DEFAULT: ResponseInterceptor = DefaultInterceptor()

        private class NoOpInterceptor : ResponseInterceptor {
            override fun intercept(request: Request?, response: Response): Result? {
                return null
            }
        }
    }

    /**
     * The request may be null while the response may not. A null result is what NO_OP always
     * returns.
     */
    fun intercept(request: Request?, response: Response): Result?
}
