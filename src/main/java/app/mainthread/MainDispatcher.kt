package app.mainthread

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.Delay

/**
 * Sealed, so all direct subclasses must sit in this package and module.
 */
sealed class MainDispatcher : MainCoroutineDispatcher(), Delay
