/*
 * Shows three indicator dots from the inflated layout and marks one as checked. Each dot's
 * position in the list is compared with the requested index, so 0, 1 and 2 select a dot and any
 * other value leaves all three unchecked.
 */
package com.fenvolix.app.common.ui.views.social_sharing

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.fenvolix.fenvolix_jasmine.R

class SocialSharingDotSelector @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val rootView = inflate(context, R.layout.social_sharing_dot_selector, null)

    private lateinit var selectorDots: List<ImageView>

    init {
        addView(rootView)
        bindDots()
    }

    private fun bindDots() {
        selectorDots = listOf(
            rootView.findViewById(R.id.ivSharingSelector1),
            rootView.findViewById(R.id.ivSharingSelector2),
            rootView.findViewById(R.id.ivSharingSelector3)
        )
    }

    /**
     * Every dot gets its image reassigned on each call, so the previously checked dot is cleared
     * without being tracked.
     */
    fun setSelectorActiveDot(current: Int) {
        selectorDots.forEach {
            it.setImageResource(
                if (selectorDots.indexOf(it) == current) R.drawable.sharing_tab_dot_checked
                else R.drawable.sharing_tab_dot_default
            )
        }
    }
}
