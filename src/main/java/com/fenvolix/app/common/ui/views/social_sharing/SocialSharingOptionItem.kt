/*
 * Inflates a sharing option row and sets its title and icon from XML attributes in
 * StyleableAttrs.socialSharingOptionItemAttrs. If an attribute is missing, the layout's own text
 * or image stays.
 */
package com.fenvolix.app.common.ui.views.social_sharing

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.styles.StyleableAttrs
import com.fenvolix.fenvolix_jasmine.R

class SocialSharingOptionItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val rootView = inflate(context, R.layout.item_social_sharing_option, null)

    init {
        addView(rootView)

        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.socialSharingOptionItemAttrs)
        // TypedArray indices follow the order of the attribute array, so index 1 must be the title
        // string and index 0 the icon drawable.
        val title = a.getString(1)
        if (title != null)
            rootView.findViewById<TextView>(R.id.tvTitle).text = title
        val icon = a.getDrawable(0)
        if (icon != null)
            rootView.findViewById<ImageView>(R.id.ivIcon).setImageDrawable(icon)
    }
}
