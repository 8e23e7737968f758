package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Provides dispatchers for use in coroutines.
 *
 * @property io defaults to Dispatchers.IO.
 * @property main defaults to Dispatchers.Main.
 * @property computation defaults to Dispatchers.Default.
 */

class DispatcherProvider(
     val io: CoroutineDispatcher = Dispatchers.IO,
     val main: CoroutineDispatcher = Dispatchers.Main,
     val computation: CoroutineDispatcher = Dispatchers.Default,
) {
    fun io() = io
    fun main() = main
    fun default() = computation
}
