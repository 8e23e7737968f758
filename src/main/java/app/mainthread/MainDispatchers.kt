/*
 * Builds a coroutine dispatcher on the main looper from an asynchronous Handler, whose messages
 * are not held back by synchronization barriers.
 */
@file:JvmName("MainDispatchers")

package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

@Volatile
private var choreographer: Choreographer? = null

/**
 * Null if the main looper or handler cannot be obtained, because runCatching swallows the
 * exception.
 */
@JvmField
val main: HandlerDispatcher? =
    runCatching { Looper.getMainLooper().createHandler(true).asCoroutineDispatcher() }.getOrNull()

fun Looper.createHandler(async: Boolean): Handler {
    if (!async) return Handler(this)
    // On API 28 and later, the public static createAsync factory is reached by reflection, so it
    // is invoked with a null receiver.
    if (Build.VERSION.SDK_INT >= 28) {
        return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, this) as Handler
    }
    // Hidden constructor that creates an asynchronous handler on older API levels
    val constructor = try {
        Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
    } catch (ignored: NoSuchMethodException) {
        // Without the hidden constructor, this falls back to an ordinary synchronous handler.
        return Handler(this)
    }
    return constructor.newInstance(this, null, true)
}
