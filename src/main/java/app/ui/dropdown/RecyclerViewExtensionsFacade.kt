package app.ui.dropdown

import androidx.recyclerview.widget.RecyclerView

/** Object form of the RecyclerView extensions in RecyclerViewExtensions.kt. */
object RecyclerViewExtensions {
    fun enableScrollDirectionLock(recyclerView: RecyclerView) = recyclerView.enableScrollDirectionLock()
}
