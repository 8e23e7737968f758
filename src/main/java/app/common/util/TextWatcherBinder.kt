/*
 * EditText helpers that attach text watchers calling a lambda at one stage of each change, and
 * that focus a field and raise the soft keyboard.
 */
package app.common.util

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun EditText.addAfterTextChangedListener(listener: (Editable) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // Passes the view's current text rather than the callback parameter.
            listener(this@addAfterTextChangedListener.text)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    })
}

fun EditText.requestFocusAndShowKeyboard(delayed: Boolean = true) {
    this.requestFocus()
    // Puts the cursor after the last character before the keyboard appears.
    setSelection(this.text.length)
    // showSoftInput runs through the view's message queue, 150 ms later by default, or on the next
    // pass when delayed is false.
    postDelayed({ showKeyboard(this) }, if (delayed) 150L else 0L)
}

private fun showKeyboard(editText: EditText) {
    val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_IMPLICIT asks for the keyboard, and the system may decline to show it.
    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
}

fun EditText.addOnTextChangedListener(listener: (CharSequence) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // Gets the raw CharSequence as it changes, before afterTextChanged runs.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            listener(s)
        }

        override fun afterTextChanged(s: Editable?) {}
    })
}

/** Calls [listener] with the whole text on every change. */
fun EditText.onTextChanged(listener: (String) -> Unit) = addOnTextChangedListener { listener(it.toString()) }
