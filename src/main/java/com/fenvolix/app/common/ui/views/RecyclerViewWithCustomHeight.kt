/*
 * A RecyclerView whose height is capped at 260dp whatever height its parent offers; the width is
 * measured as usual.
 */
package com.fenvolix.app.common.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewWithCustomHeight(context: Context, attributeSet: AttributeSet) :
    RecyclerView(context, attributeSet) {

    private fun Float.dpToPx(context: Context): Float {
        val scale: Float = context.resources.displayMetrics.density
        return this * scale
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The incoming heightSpec is discarded. At density 2.0, 260dp gives 520px as an AT_MOST
        // limit, so shorter content can still measure smaller.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(260f.dpToPx(context).toInt(), MeasureSpec.AT_MOST))
    }
}
