package util

import android.widget.AutoCompleteTextView

/** Opens the suggestion list whenever the field gains focus; deferredShow waits for the next layout pass. */
fun AutoCompleteTextView.enableDropDownOnFocus(deferredShow: Boolean = false) {
    // Setting this replaces any focus listener set on the field before.
    setOnFocusChangeListener { _, hasFocus ->
        if (hasFocus && adapter != null) {
            // Posting defers showDropDown to a later message on the view's thread instead of
            // calling it during the focus change.
            if (deferredShow) post { showDropDown() } else showDropDown()
        }
    }
}
