package app.common.util

import androidx.appcompat.widget.SwitchCompat

/** Object form of the SwitchCompat extensions in SwitchBinder.kt. */
object SwitchBinder {
    fun bind(switch: SwitchCompat, checked: Boolean) = switch setCheckedVisible checked
}
