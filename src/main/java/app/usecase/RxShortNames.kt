package app.usecase

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable

// RxJava's subscribeOn, observeOn and subscribe under the short names some loaders call them by.

fun <T : Any> Observable<T>.k(scheduler: Scheduler): Observable<T> = subscribeOn(scheduler)

fun <T : Any> Observable<T>.g(scheduler: Scheduler): Observable<T> = observeOn(scheduler)

fun <T : Any> Observable<T>.i(onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
    subscribe(onNext, onError)
