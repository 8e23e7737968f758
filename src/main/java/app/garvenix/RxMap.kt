package app.garvenix

import io.reactivex.rxjava3.core.Observable

/**
 * RxJava's map under the short name some repositories call it by; the services type these streams
 * as Any, so each item is first read into the mapper's input type.
 */
internal inline fun <reified T : Any, R : Any> Observable<*>.f(noinline mapper: (T) -> R): Observable<R> =
    map { mapper((it as Any).readAs<T>()) }

/**
 * map for a stream its service types as Any: the member map takes over whenever the mapper fits
 * the stream's type, otherwise each item is read into the mapper's input type first.
 */
internal inline fun <reified T : Any, R : Any> Observable<*>.map(noinline mapper: (T) -> R): Observable<R> =
    f(mapper)
