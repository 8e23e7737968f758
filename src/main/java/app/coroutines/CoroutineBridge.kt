/*
 * Lets coroutines suspend on RxJava 3 Completable and Single sources. Each helper subscribes
 * inside suspendCancellableCoroutine. It resumes the continuation on success, or with the source's
 * error on failure. Through attachDisposer, it ties the subscription's Disposable to coroutine
 * cancellation. The receiver-form await only delegates to the top-level await.
 */
package app.coroutines

import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.core.SingleSource
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun await(source: CompletableSource) {
    return suspendCancellableCoroutine { continuation ->
        source.subscribe(object : CompletableObserver {

            /**
             * Called once the deferred computation is complete.
             */
            override fun onComplete() {
                continuation.resume(Unit)
            }
            override fun onError(e: Throwable) {
                continuation.resumeWithException(e)
            }
            override fun onSubscribe(disposable: Disposable) {
                // Rx calls onSubscribe before any result, so cancellation is wired up before the
                // source can finish.
                continuation.attachDisposer(disposable)
            }
        })
    }
}

/**
 * Registers disposal as the cancellation handler, so cancelling the waiting coroutine also
 * disposes the Rx subscription.
 */
fun CancellableContinuation<*>.attachDisposer(disposable: Disposable) {
    invokeOnCancellation {
        disposable.dispose()
    }
}

/**
 * The return type is nullable, yet this resumes only with the non-null success value, or throws
 * the source's error.
 */
suspend fun <T : Any> awaitValue(source: SingleSource<T>): T? {
    return suspendCancellableCoroutine { continuation ->
        source.subscribe(object : SingleObserver<T> {
            override fun onSubscribe(disposable: Disposable) {
                continuation.attachDisposer(disposable)
            }

            override fun onSuccess(value: T) {
                continuation.resume(value)
            }
            override fun onError(e: Throwable) {
                continuation.resumeWithException(e)
            }
        })
    }
}

/** The same wait in the receiver form Kotlin callers chain. */
@JvmName("awaitSource")
suspend fun CompletableSource.await(): Unit = await(this)
