package models

import app.kpi2.Result2

/** A [Result2] whose success data is known to be a [T]. */
sealed class RequestResult<out T> {
    /**
     * The cast in of is unchecked, so a wrong type only fails where data is used as T.
     */
    data class Success<out T>(val data: T) : RequestResult<T>()

    /**
     * Nothing as the type lets one Failure stand for RequestResult of any T.
     */
    data class Failure(val failure: Result2.Failure) : RequestResult<Nothing>()

    companion object {
        /** A success whose data is not a [T] throws ClassCastException when read as one. */
        @Suppress("UNCHECKED_CAST")
        fun <T> of(result: Result2): RequestResult<T> = when (result) {
            is Result2.Success -> Success(result.data as T)
            is Result2.Failure -> Failure(result)
        }
    }
}
