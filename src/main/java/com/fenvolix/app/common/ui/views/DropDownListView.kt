package com.fenvolix.app.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import app.common.util.setInvisibleOrVisible
import app.common.util.setVisibleOrElse
import app.ui.dropdown.DropDownListAdapter
import app.ui.dropdown.DropDownListItem
import app.ui.dropdown.TrendListener
import app.ui.util.ListViewSizing
import com.fenvolix.fenvolix_jasmine.R
import com.google.android.material.card.MaterialCardView

/**
* Custom view showing a header with a selectable drop-down list
*/
class DropDownListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : MaterialCardView(context, attrs) {
    /**
     * Every assignment re-runs restoreSelection, which rebuilds the header and the shown list.
     */
    var items: List<DropDownListItem> = listOf()
        /** Gets and sets list of available options */
        set(value) {
            field = value
            restoreSelection(value)
        }

    private lateinit var headerText: TextView
    private lateinit var icon: ImageView
    private lateinit var list: ListView
    private lateinit var divider: View

    private lateinit var shopLoadingView: FrameLayout
    private var listener: TrendListener? = null

    /** The state of shown list */
    private var expanded = false

    /**
     * Starts true, so header clicks are ignored until loadingState is set to false.
     */
    private var _loading = true

    /** Position of the selected item in [items] */
    private var selectedPosition: Int? = null
        set(value) {
            // The value indexes items directly and must be below items.size. Each non-null
            // assignment updates the header, shows every item except the selected one, and
            // notifies the listener. Null shows all items and leaves the header unchanged.
            field = value
            // Updating data holders and notifying the listener
            val tmp = ArrayList(items)
            if (value != null) {
                updateHeader(items[value], items.size == 1)
                tmp.removeAt(value) // hide the selected item from the list
                listener?.onTrendChanged(value) // call listener
            }
            setItems(tmp)
        }

    init {
        initViews(context, attrs)
    }

    /**
     * Animates the icon according to currently shown listContainer
     * @param isExpand [Boolean] - current expanded state if it is true rotates icon up otherwise down
     */
    private fun animateIcon(isExpand: Boolean) {
        // Expanding rotates 180 to 0 degrees and collapsing rotates 0 to 180, both around the
        // icon's centre.
        val animation = RotateAnimation(
            if (isExpand) 180f else 0f,
            if (isExpand) 0f else 180f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        animation.interpolator = DecelerateInterpolator()
        animation.repeatCount = 0
        animation.duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        // Keeps the final angle after the animation ends, so the arrow stays turned.
        animation.fillAfter = true
        icon.startAnimation(animation)
    }

    /**
     * Restores current selection in case if data has changed.
     * @param items [List] - list of available options
     */
    private fun restoreSelection(items: List<DropDownListItem>) {
        // A saved position still inside the new list is kept. A position past the end leaves the
        // old selection and list as they were.
        if (selectedPosition != null) {
            // Restoring user selection
            if (selectedPosition!! < items.size) {
                // Self-assignment runs the setter, refreshing the header and list from the new
                // items and notifying the listener.
                selectedPosition = selectedPosition
            }
        } else if (items.isNotEmpty()) {
            // With no selection yet, the first item is chosen. An empty list leaves the selection
            // null.
            selectedPosition = 0
        }
    }

    /** Initializing root view and saving references to layout elements */
    private fun initViews(context: Context, attributeSet: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_drop_down_list, this, true).apply {
            shopLoadingView = findViewById(R.id.shopLoadingView)
            icon = findViewById(R.id.icon)
            list = findViewById(android.R.id.list)
            headerText = findViewById(R.id.header)
            divider = findViewById(R.id.divider)

            // Set click listener to expand the list
            findViewById<View>(R.id.rootHeader).setOnClickListener {
                // Header clicks do nothing while loading.
                if (_loading) return@setOnClickListener
                setExpanded(!expanded)
            }
        }
    }

    /**
     * Updates header text depending on view state and selected option.
     *
     * @param item [DropDownListItem] - currently selected option
     * @param isSingleItem [Boolean] - flag that indicates that only 1 item is available to display
     */
    private fun updateHeader(item: DropDownListItem, isSingleItem: Boolean) {
        headerText.text = item.name
        // With a single item there is nothing to switch to, so the icon is hidden.
        setInvisibleOrVisible(icon, isSingleItem)
    }

    /**
     * Fills [ListView] with available items.
     *
     * @param items [ArrayList] - sublist of [List] containing items that need to be displayed to user
     */
    private fun setItems(items: ArrayList<DropDownListItem>) {
        // The adapter holds the list without the selected item, so its positions differ from those
        // in items. The item is mapped back by id, and with duplicate ids the first match wins.
        val adapter = DropDownListAdapter(context, items) { _: Int, item: DropDownListItem ->
            // Finding selected position among all items
            val idx = this@DropDownListView.items.indexOfFirst { it.id == item.id }
            // Update selected option
            selectedPosition = idx

            // Collapse the list
            setExpanded(false)
        }
        list.adapter = adapter
        // Resized after each new adapter so the list height matches the current item count.
        ListViewSizing.fitListViewToContent(list)
    }

    /**
     * Sets up listener that is notified about the selected position.
     *
     * @param listener [TrendListener] - listener
     */
    fun setListener(listener: TrendListener) {
        this.listener = listener
    }

    /**
     * Sets visibility of the list.
     *
     * @param value [Boolean] - shows the list items if true
     */
    private fun setExpanded(value: Boolean) {
        expanded = value
        // With exactly one item, list and divider visibility stay untouched. With no items they
        // are hidden and the icon does not animate.
        if (items.size != 1) {
            setVisibleOrElse(list, value && items.isNotEmpty(), invisibleOrGone = View.GONE)
            setVisibleOrElse(divider, value && items.isNotEmpty(), invisibleOrGone = View.GONE)
        }
        if (items.isNotEmpty()) {
            animateIcon(value)
        }
    }

    var loadingState: Boolean
        get() = _loading
        set(value) {
            _loading = value
            setVisibleOrElse(
                shopLoadingView,
                value,
                invisibleOrGone = View.GONE
            )
            // The icon is hidden while loading.
            setInvisibleOrVisible(icon, value)
        }
}
