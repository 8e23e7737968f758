package app.garvenix

import app.network2.mapMaybeErrors
import io.reactivex.rxjava3.core.Observable

/** [mapMaybeErrors] in the call form EntityId uses: the stream's failures mapped to the API errors. */
internal fun <T : Any> mapMaybeErrors(source: Observable<T>): Observable<T> = source.mapMaybeErrors()
