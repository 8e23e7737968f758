/*
 * Adds a Disposable to one of three holders (an Rx CompositeDisposable, a JobHolder or a
 * DisposableBag) and returns that same Disposable so calls can be chained. The add functions and
 * the Disposable.addTo extensions are aliases that each end in one of the object's three addTo
 * methods.
 */
package app.common.rx

import app.rx.DisposableBag
import concurrency.JobHolder
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo

/** Ties Rx subscriptions to the bag or job holder that releases them. */
object Disposables {
    /**
     * RxKotlin's addTo adds to the CompositeDisposable, and RxJava disposes the new Disposable at
     * once if the bag is already disposed.
     */
    fun addTo(disposable: Disposable, bag: CompositeDisposable): Disposable = disposable.addTo(bag)

    fun addTo(disposable: Disposable, scope: JobHolder): Disposable = disposable.also { scope.add(it) }

    fun addTo(disposable: Disposable, bag: DisposableBag): Disposable = disposable.also { bag.add(it) }

    fun add(disposable: Disposable, bag: DisposableBag): Disposable = addTo(disposable, bag)

    fun add(disposable: Disposable, scope: JobHolder): Disposable = addTo(disposable, scope)

    fun add(disposable: Disposable, bag: CompositeDisposable): Disposable = addTo(disposable, bag)
}

fun Disposable.addTo(bag: CompositeDisposable): Disposable = Disposables.addTo(this, bag)

fun Disposable.addTo(scope: JobHolder): Disposable = Disposables.addTo(this, scope)

fun Disposable.addTo(bag: DisposableBag): Disposable = Disposables.addTo(this, bag)
