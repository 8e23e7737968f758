package app.common.util

import android.view.View

/** The tab strip inset of the section hosts: [edges] (px) at start and end, as [updateMargins]. */
fun View.applyTabLayoutInsets(edges: Int) = updateMargins(edges)
