package ui.text

/** Receiver forms of the text-size helpers. */
fun String.sizeFor(isLong: Boolean): Float = sizeFor(this, isLong)

/**
 * Each form passes its receiver to the top-level helper of the same name.
 */
fun String.sizeForSubtitle(): Float = sizeForSubtitle(this)

fun String.sizeForTitle(): Float = sizeForTitle(this)
