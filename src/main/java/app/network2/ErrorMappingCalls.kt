package app.network2

import io.reactivex.rxjava3.core.Observable

/** [mapMaybeErrors] called with the stream as its argument, as the performance repository calls it. */
fun <T : Any> mapMaybeErrors(source: Observable<T>, handleUnauthorized: Boolean = false): Observable<T> =
    source.mapMaybeErrors(handleUnauthorized)
