/*
 * A receiver-style wrapper that passes an EditText's text changes to the listener.
 */
package util

import android.widget.EditText
import app.common.util.addOnTextChangedListener

fun EditText.bindTextWatcher(listener: (CharSequence) -> Unit) = addOnTextChangedListener(listener)
