/*
 * Wraps a Material text field with a hint label above it and an error row below it. It inflates
 * its layout, looks up those views and adds the inflated tree to this frame. Each property setter
 * writes its value straight onto a view, so the lookups must finish before any setter runs.
 * Raising the error also swaps the input frame's background to a stroked shape.
 */
package com.fenvolix.app.common.ui.views.input_fields

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.fenvolix.fenvolix_jasmine.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import app.styles.StyleableAttrs

import kotlin.jvm.JvmOverloads

class COPInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val hintView: TextView
    private val errorView: TextView
    val editText: TextInputEditText
    private val inputLayout: TextInputLayout
    private val errorContainer: LinearLayout
    private val inputLayoutFrame: FrameLayout

    /**
     * Property initializers store the default in the backing field without calling the setter, so
     * they never touch the views, which are still unassigned at that point.
     */
    var hintText: String = ""
        set(value) {
            field = value
            hintView.text = value
        }

    var errorText: String = ""
        set(value) {
            field = value
            errorView.text = value
        }

    var placeholder: String = ""
        set(value) {
            field = value
            editText.hint = value
        }

    var hintVisible = false
        set(value) {
            field = value
            hintView.visibility = if (value) VISIBLE else GONE
        }

    var errorVisible = false
        set(value) {
            field = value
            errorContainer.visibility = if (value) VISIBLE else GONE
            val background =
                if (field) R.drawable.bg_shape_white50_with_stroke else R.drawable.bg_shape_white50
            inputLayoutFrame.setBackgroundResource(background)
        }

    /**
     * It is inflated with a null root, so it joins this frame only at addView in init. It is
     * declared above init so that it exists before the lookups run.
     */
    private val inflatedView: View = inflate(context, R.layout.cop_input_edit_text, null)

    init {
        errorContainer = inflatedView.findViewById(R.id.errorContainer)
        inputLayoutFrame = inflatedView.findViewById(R.id.inputLayoutFrame)
        hintView = inflatedView.findViewById(R.id.hint)
        errorView = inflatedView.findViewById(R.id.error)
        editText = inflatedView.findViewById(R.id.editText)
        inputLayout = inflatedView.findViewById(R.id.inputLayout)

        // This must follow the lookups, because each attribute is applied through a setter that
        // writes to a view.
        readAttributes(attrs)
        addView(inflatedView)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // When built from code without attributes, every property keeps its default.
        if (attrs == null) return

        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, StyleableAttrs.inputEditTextAttrs)
        // Indices: 0 = hint text, 1 = hint visibility, 2 = placeholder
        typedArray.getString(0)?.also { hintText = it }
        hintVisible = typedArray.getBoolean(1, false)
        // A missing string attribute yields null and leaves the current value in place, while a
        // missing hint visibility falls back to false.
        typedArray.getString(2)
            ?.also { placeholder = it }
        // The array must not be read after it is recycled.
        typedArray.recycle()
    }

    fun configureEditText() {
        editText.run {
            inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // This is set after inputType, since changing the input type can also change the
            // typeface.
            typeface = Typeface.DEFAULT
        }

        // Adds an end icon that lets the user show or hide the masked text.
        inputLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
    }

    fun setupPasswordInput() = configureEditText()

    /**
     * The function is renamed for the JVM because setErrorVisible(Boolean) would clash with the
     * generated setter of errorVisible. The same applies to the two functions below.
     */
    @JvmName("showError")
    fun setErrorVisible(visible: Boolean) { errorVisible = visible }

    @JvmName("putErrorText")
    fun setErrorText(text: String) { errorText = text }

    @JvmName("showHint")
    fun setHintVisible(visible: Boolean) { hintVisible = visible }

}
