/*
 * RxJava error operators that turn Retrofit and protocol failures into the app's own exception
 * types before they reach subscribers. Each extension swaps the upstream error for the result of
 * mapThrowable. The differently named Completable and Observable variants just delegate, so all of
 * them share the same mapping.
 */
package app.network2

import app.network.ApiException
import app.network.ForbiddenException
import app.network.NetworkException
import com.fenvolix.data.api.errors.base.ApiErrorResponse
import com.google.gson.Gson
import java.net.ProtocolException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import retrofit2.HttpException

fun Completable.mapSingleErrors(handleUnauthorized: Boolean = false): Completable =
    onErrorResumeNext { throwable -> Completable.error(mapThrowable(throwable, handleUnauthorized)) }

fun <T : Any> Observable<T>.mapMaybeErrors(handleUnauthorized: Boolean = false): Observable<T> =
    onErrorResumeNext { throwable -> Observable.error(mapThrowable(throwable, handleUnauthorized)) }

fun Completable.mapCompletableErrors(handleUnauthorized: Boolean = false): Completable = mapSingleErrors(handleUnauthorized)

fun <T : Any> Observable<T>.mapObservableErrors(handleUnauthorized: Boolean = false): Observable<T> = mapMaybeErrors(handleUnauthorized)

private fun mapThrowable(throwable: Throwable, handleUnauthorized: Boolean): Throwable {
    return when (throwable) {
        is HttpException -> when {
            // A 401 is mapped here only when handleUnauthorized is set; otherwise it falls through
            // to the error-body branch below.
            handleUnauthorized && throwable.code() == 401 -> NetworkException()
            throwable.code() == 403 -> ForbiddenException()
            // Remaining codes below 404 carry an API error body
            throwable.code() < 404 -> {
                // The string() call reads the body. A missing body gives a null result, so a 400
                // without a body becomes ApiException(null). Codes 404 and up are returned
                // unchanged.
                val errorBody = Gson().fromJson(
                    throwable.response()?.errorBody()?.string(),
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
