package app.common.util

import android.widget.EditText

/** Object form of the EditText text-watcher extensions in TextWatcherBinder.kt. */
object TextWatcherBinder {
    fun onTextChanged(editText: EditText?, listener: (CharSequence) -> Unit) {
        editText?.addOnTextChangedListener(listener)
    }
}
