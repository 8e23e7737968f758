/*
 * Binds a nullable list of leaderboard rows into a RecyclerView in which row 0 is treated as the
 * current player and the final row gets its own styling. Assigning `items` triggers a full rebind.
 * `onBindViewHolder` derives the per-row flags from the adapter position alone and hands them,
 * with the constructor callback, to the holder's `bind`. `bind` paints the revenue and sales
 * chips, either a rank icon or rank text, name weight, background tint and the visibility toggle.
 * Stable ids are taken from each item's `hashCode`, so RecyclerView can match rows across full
 * data changes.
 */
package app.ui.leaderboard

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.kpi2.LeaderboardItem
import com.fenvolix.fenvolix_jasmine.R

/**
 * The callback passed here is attached to the visibility switch of every bound row, not only to
 * the row where the toggle is shown.
 */
class LeaderboardAdapter(
    private val onVisibleChange: (isChecked: Boolean) -> Unit
) : RecyclerView.Adapter<LeaderboardAdapter.LeaderboardRankViewHolder>() {

    /**
     * Every assignment, including the same list or null, rebinds all visible rows. A null list
     * yields zero rows.
     */
    var items: List<LeaderboardItem>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var label: String? = null

    init {
        // With stable ids enabled, RecyclerView uses `getItemId` to tell unchanged rows apart
        // after `notifyDataSetChanged`.
        setHasStableIds(true)
    }

    class LeaderboardRankViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private var salesValueView: TextView = view.findViewById(R.id.leaderboardRankItemSalesValueTv)
        private var revenueValueView: TextView = view.findViewById(R.id.leaderboardRankItemRevenueValueTv)
        private var positionView: TextView = view.findViewById(R.id.leaderboardRankItemPositionTv)
        private var usernameView: TextView = view.findViewById(R.id.leaderboardRankItemUsernameTv)
        private var backgroundView: View = view.findViewById(R.id.leaderboardRankItemBackgroundView)
        private var visibleContainer: ConstraintLayout = view.findViewById(R.id.leaderboardRankItemVisibleContainer)
        private var visibleSwitch: SwitchCompat = view.findViewById(R.id.leaderboardRankItemVisibleSwitch)
        private var visibleLabel: TextView = view.findViewById(R.id.leaderboardRankItemVisibleTv)
        private var positionIcon: ImageView = view.findViewById(R.id.leaderboardRankItemPositionIv)

        fun bind(
            item: LeaderboardItem,
            label: String?,
            position: Int,
            isCurrentPlayer: Boolean,
            isLastItem: Boolean,
            onVisibleChange: (isChecked: Boolean) -> Unit
        ) {
            with(itemView) {

                setOnClickListener {
                }

                // Chip text, tint, text colour and leading trend drawable all come from resource
                // ids carried on the item, so each id must resolve in this context.
                revenueValueView?.apply {
                    text = item.revenueLabel
                    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, item.revenueLabelBgColor))
                    setTextColor(ContextCompat.getColor(context, item.revenueLabelColor))
                    setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, item.revenueLabelTrend), null, null, null)
                }
                salesValueView?.apply {
                    text = item.salesLabel
                    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, item.salesLabelBgColor))
                    setTextColor(ContextCompat.getColor(context, item.salesLabelColor))
                    setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, item.salesLabelTrend), null, null, null)
                }
                positionView?.apply {
                    // The text rank is shown only when the item has no icon. Otherwise the text is
                    // cleared so a recycled row keeps no old rank. For example, positionIcon 0
                    // with label "4" shows "4", while a non-zero icon shows "".
                    item.positionLabel
                        ?.takeIf { item.positionIcon == 0 }
                        ?.let { text = it }
                        ?: run { text = "" }
                }
                positionIcon?.apply {
                    // A resource id of 0 means no icon, and the ImageView is then hidden rather
                    // than left with a stale image.
                    if (item.positionIcon != 0) {
                        setImageResource(item.positionIcon)
                    }
                    isVisible = item.positionIcon != 0
                }
                usernameView?.apply {
                    // Each row shows its own affiliate's name.
                    text = item.username
                    // Bold marks the current player's row, which is decided purely by being at
                    // position 0.
                    setTypeface(null, if (isCurrentPlayer) Typeface.BOLD else Typeface.NORMAL)
                }
                backgroundView?.apply {
                    backgroundTintList = ContextCompat.getColorStateList(context, if (isCurrentPlayer) R.color.background_light else R.color.surface_extra_light)
                }

                visibleContainer?.apply {
                    // The toggle appears only on the first row, and only when that row is not also
                    // the last. A one-item list therefore hides it, because position 0 is both
                    // first and last.
                    isVisible = isCurrentPlayer && !isLastItem
                }
                visibleSwitch?.apply {
                    // Each bind replaces the previous listener, so a recycled view forwards
                    // toggles only through this callback.
                    setOnCheckedChangeListener { _, isChecked -> onVisibleChange(isChecked) }
                }
                visibleLabel?.apply {
                    // Only the final row's label turns orange; every other row uses the normal
                    // text colour.
                    setTextColor(ContextCompat.getColor(context, if (isLastItem) R.color.orange_normal else R.color.text_normal))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderboardRankViewHolder {
        return LeaderboardRankViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_leaderboard_rank, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun getItemId(position: Int): Long {
        // The id comes from the item's `hashCode`, so two items with equal hashes share an id. The
        // position is used only when `items` is null.
        return items?.get(position)?.hashCode()?.toLong() ?: position.toLong()
    }

    override fun onBindViewHolder(holder: LeaderboardRankViewHolder, position: Int) {
        // With no list set, nothing is bound.
        items?.also {
            holder.bind(
                item = it[position],
                label = label,
                position = position,
                isCurrentPlayer = position == 0,
                isLastItem = position == it.size - 1,
                onVisibleChange = onVisibleChange
            )
        }
    }

}
