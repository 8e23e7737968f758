package app.garvenix

import io.reactivex.rxjava3.core.Observable

/**
 * RxJava's map under the short name some repositories call it by; the services type their streams
 * loosely, so each item is taken as the mapper's input type.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : Any, R : Any> Observable<*>.f(mapper: (T) -> R): Observable<R> =
    (this as Observable<T>).map { mapper(it) }
