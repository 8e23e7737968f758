package app.mainthread

import td.h2_2
import td.v0_2

/**
 * Sealed, so all direct subclasses must sit in this package and module.
 */
sealed class MainDispatcher : h2_2(), v0_2
