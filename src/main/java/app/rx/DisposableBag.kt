package app.rx

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** A bag of Rx subscriptions that [clear] disposes together. */
class DisposableBag {
    private val disposables = CompositeDisposable()

    fun add(disposable: Disposable): Boolean = disposables.add(disposable)

    fun clear() = disposables.clear()
}
