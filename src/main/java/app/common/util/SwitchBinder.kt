/*
 * Infix helper that sets a switch's checked state and shows it.
 */
package app.common.util

import android.view.View
import androidx.appcompat.widget.SwitchCompat

infix fun SwitchCompat.setCheckedVisible(checked: Boolean) {
    this.isChecked = checked
    this.visibility = View.VISIBLE
}
