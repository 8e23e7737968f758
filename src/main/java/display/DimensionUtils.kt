package display

import android.content.Context
import kotlin.math.roundToInt

/**
 * Rounds to the nearest pixel, ties upward: 2.5f gives 3, 2.4f gives 2. NaN throws.
 */
object DimensionUtils {
    /** A dimension already resolved to pixels (Resources.getDimension), as whole pixels for layout params. */
    @Suppress("UNUSED_PARAMETER")
    fun convert(context: Context, pixels: Float): Int = pixels.roundToInt()
}
