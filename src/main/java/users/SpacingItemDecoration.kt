/*
 * Adds a bottom gap between RecyclerView rows, converting it to pixels once at construction and
 * applying it to each row in getItemOffsets.
 */
package users

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves spaceDp of empty space below every row but the last. */
class SpacingItemDecoration(context: Context?, spaceDp: Int) : RecyclerView.ItemDecoration() {
    /**
     * Converts dp to whole pixels, truncating; for example, 8 dp at density 2.0 gives 16. With a
     * null context, spaceDp is used unchanged as pixels.
     */
    private val space = context?.let {
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceDp.toFloat(), it.resources.displayMetrics).toInt()
    } ?: spaceDp

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Views with NO_POSITION get no offset, and neither does the row at itemCount minus 1;
        // with a null adapter the limit is -1, so no row gets space.
        if (position != RecyclerView.NO_POSITION && position < (parent.adapter?.itemCount ?: 0) - 1) outRect.bottom = space
    }
}
