package app.network2

import app.errors.ApiException
import app.errors.ForbiddenException
import app.errors.NetworkException
import com.fenvolix.data.api.errors.base.ApiErrorResponse
import com.google.gson.Gson
import java.net.ProtocolException
import xc.b_2
import xc.l_2
import xe.m_2

/**
 * Only errors are rewritten; successful values pass through unchanged.
 */
fun <T : Any> b_2<T>.mapSingleErrors(handleUnauthorized: Boolean = false): b_2<T> =
    e { throwable -> b_2.b(mapThrowable(throwable, handleUnauthorized)) }

fun <T : Any> l_2<T>.mapMaybeErrors(handleUnauthorized: Boolean = false): l_2<T> =
    h { throwable -> l_2.b(mapThrowable(throwable, handleUnauthorized)) }

private fun mapThrowable(throwable: Throwable, handleUnauthorized: Boolean): Throwable {
    return when (throwable) {
        is m_2 -> when {
            // A 401 becomes NetworkException only on request; otherwise it falls to the API error
            // body branch.
            handleUnauthorized && throwable.a() == 401 -> NetworkException()
            throwable.a() == 403 -> ForbiddenException()
            // Remaining codes below 404 carry an API error body
            throwable.a() < 404 -> {
                // A missing body gives a null errorBody, so ApiException may carry no mapped
                // error.
                val errorBody = Gson().fromJson(
                    throwable.c()?.d()?.y(),
                    ApiErrorResponse::class.java
                )
                ApiException(errorBody?.mapToDomain())
            }
            else -> throwable
        }
        is ProtocolException -> ProtocolException()
        else -> throwable
    }
}
