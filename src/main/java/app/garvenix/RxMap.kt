package app.garvenix

import io.reactivex.rxjava3.core.Observable

/**
 * RxJava's map under the short name some repositories call it by; the services type these streams
 * as Any, so each item is first read into the mapper's input type.
 */
internal inline fun <reified T : Any, R : Any> Observable<*>.f(noinline mapper: (T) -> R): Observable<R> =
    map { mapper((it as Any).readAs<T>()) }
