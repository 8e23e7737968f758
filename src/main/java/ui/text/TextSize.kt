/*
 * Maps a string's length to a font size, with a separate band table for each kind of text and
 * mostly smaller sizes for longer strings.
 */
package ui.text

/**
 * Text of 18 characters drops from 14f to 12f.
 */
fun sizeForLength(text: String): Float = when (text.length) {
    in 0..17  -> 14f
    in 18..20 -> 12f
    else      -> 11f
}

/**
 * The same text can size very differently: a 12-character value gets 18f as short but 34f as long.
 */
fun sizeFor(text: String, isLong: Boolean): Float =
    if (isLong) sizeForLongValue(text) else sizeForShortValue(text)

private fun sizeForShortValue(s: String): Float = when (s.length) {
    in 0..6  -> 34f
    7        -> 30f
    8        -> 26f
    9        -> 24f
    10       -> 22f
    11       -> 20f
    12       -> 18f
    else     -> 16f
}

private fun sizeForLongValue(s: String): Float = when (s.length) {
    in 0..14 -> 34f
    15       -> 32f
    16       -> 30f
    17       -> 28f
    19       -> 26f
    in 20..21 -> 24f
    else     -> 20f
}

fun sizeForAmount(text: String): Float = when (text.length) {
    in 0..14 -> 16f
    in 15..16 -> 14f
    in 17..18 -> 12f
    else -> 11f
}

fun sizeForTitle(title: String): Float = when (title.length) {
    in Int.MIN_VALUE..12 -> 14f
    in 13..16 -> 12f
    in 17..30 -> 10f
    else -> 8f
}

fun sizeForSubtitle(text: String): Float = when (text.length) {
    in 0..11 -> 12f
    in 12..14 -> 10f
    in 15..18 -> 8f
    else -> 7f
}
