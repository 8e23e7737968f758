/*
 * Shows one appearance choice as an inflated row that holds a name label and a tick icon, with the
 * name taken from the view's XML attributes. The init block inflates the row, binds both child
 * views and then reads the attributes. The ticked setter shows or hides the tick, so it depends on
 * tick having been bound first.
 */
package com.fenvolix.app.common.ui.views.appearance_settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.fenvolix.fenvolix_jasmine.R
import app.styles.StyleableAttrs

class AppearanceSettingsOption @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): FrameLayout(
    context,
    attrs,
    defStyleAttr
) {
    private val rootView: View
    private lateinit var name: TextView
    private lateinit var tick: ImageView
    var ticked: Boolean = false
        set(value) {
            tick.visibility = if (value) View.VISIBLE else View.GONE
            field = value
        }

    private fun readAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, StyleableAttrs.AppearanceSettingsOption).apply {
            name.text = getString(0)
            recycle()
        }
    }

    private fun bindViews() {
        name = rootView.findViewById(R.id.tvAppearanceOptionName)
        tick = rootView.findViewById(R.id.ivAppearanceOptionTick)
    }

    init {
        rootView = View.inflate(context, R.layout.item_appearance_settings_option, null)
        addView(rootView)

        bindViews()
        // Runs after bindViews because it writes into name.
        readAttributes(attrs)
    }
}
