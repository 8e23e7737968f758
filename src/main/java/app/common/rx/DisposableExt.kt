package app.common.rx

import concurrency.JobHolder
import io.reactivex.rxjava3.disposables.Disposable

/** Hands the subscription to the view model's job holder, which disposes it on clear. */
fun Disposable.addTo(scope: JobHolder): Disposable = Disposables.addTo(this, scope)
