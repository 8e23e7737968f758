/*
 * Shows a radio button row with primary and secondary text and a chevron that opens or closes a
 * list of string items below it. The texts, the secondary-text visibility and icon hiding come
 * from XML attributes or from the public properties, whose setters push each value straight into
 * the matching child view or the list adapter. Clicking the chevron container switches between
 * expand and collapse, which rotate the chevron, show or hide the list and divider, and record the
 * state in expanded. Only setChecked writes the checked field, while check events from the inner
 * radio button reach a caller through setOnCheckedChangeListener.
 */
package com.fenvolix.app.common.ui.views.expandable_radio_button

import adapters.ExpandableListViewAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.fenvolix.app.common.ui.views.ExpandableListView
import com.fenvolix.fenvolix_jasmine.R
import app.styles.StyleableAttrs

class ExpandableRadioButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): FrameLayout(
    context,
    attrs,
    defStyleAttr
) {
    var hideIconsInList: Boolean = false
        set(value) {
            field = value
            itemsAdapter.setHideIcons(value)
        }
    private var checked: Boolean = false
    var primaryText: String = ""
        set(value) {
            field = value
            primaryTextView.text = value
        }
    var secondaryText: String = ""
        set(value) {
            field = value
            secondaryTextView.text = value
        }
    private var expanded: Boolean = false
    var showSecondaryText: Boolean = true
        set(value) {
            field = value
            secondaryTextView.visibility = if (value) View.VISIBLE else View.GONE
        }
    private val rootView: View = View.inflate(context, R.layout.expandable_radio_button, null)
    /**
     * Built with the default false; the hideIconsInList setter later updates it, and setItems
     * replaces it.
     */
    private var itemsAdapter = ExpandableListViewAdapter(context, listOf(), hideIconsInList)
    private val listView: ExpandableListView = rootView.findViewById(R.id.listview)
    private val primaryTextView: TextView = rootView.findViewById(R.id.primaryText)
    private val chevronContainer: FrameLayout = rootView.findViewById(R.id.flForChevron)
    private val secondaryTextView: TextView = rootView.findViewById(R.id.secondaryText)
    private val radioButton: RadioButton = rootView.findViewById(R.id.radioButton)
    private val chevronImage: ImageView = rootView.findViewById(R.id.chevronImage)
    private val divider: View = rootView.findViewById(R.id.divider)

    /**
     * Placed after every property initializer, so the setters that readAttributes runs find the
     * adapter and text views already assigned; moved above them, it would meet uninitialized
     * fields.
     */
    init {
        listView.adapter = itemsAdapter
        setupListeners()
        readAttributes(attrs)
        addView(rootView)
    }

    private fun collapse() {
        with(chevronImage) {
            // The collapsed state is shown by a chevron turned 180 degrees, the expanded state by
            // 0 degrees.
            animate().rotation(180f).start()
        }
        listView.visibility = View.GONE
        expanded = false
        setDividerVisible(false)
    }

    private fun expand() {
        with(chevronImage) {
            animate().rotation(0f).start()
        }
        listView.visibility = View.VISIBLE
        expanded = true
        setDividerVisible(true)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // Without XML attributes the defaults stay: empty texts, secondary text shown and icons
        // not hidden.
        attrs ?: return
        context.obtainStyledAttributes(attrs, StyleableAttrs.ExpandableRadioButton).apply {
            getString(2)?.let {
                primaryText = it
            }
            getString(3)?.let {
                secondaryText = it
            }
            // Attribute 1 is inverted: true hides the secondary text, and when it is absent the
            // text stays shown.
            showSecondaryText = !getBoolean(1, false)
            hideIconsInList = getBoolean(0, false)
            recycle()
        }
    }

    private fun setupListeners() {
        addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom -> onLayoutChanged(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) }
        chevronContainer.setOnClickListener { onChevronClicked(it) }
    }

    /** Grows or shrinks the list height by the change of this view's bottom edge. */
    private fun onLayoutChanged(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        if (bottom == oldBottom) return
        with(listView) {
            val params = layoutParams.apply {
                // E.g. a bottom edge that moves from 500 to 560 px adds 60 to the list's height; a
                // shrink subtracts the same way.
                val diff = bottom - oldBottom
                height += diff
            }
            layoutParams = params
            requestLayout()
        }
    }

    /** Toggles the list between expanded and collapsed. */
    private fun onChevronClicked(view: View?) {
        if (expanded) {
            collapse()
        } else {
            expand()
        }
    }

    /** Show or hide the divider. */
    private fun setDividerVisible(show: Boolean) {
        divider.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Sets the list items which appear when the radio button is expanded. */
    fun setItems(items: List<String>) {
        // A new adapter replaces the old one and is built with the current hideIconsInList value.
        itemsAdapter = ExpandableListViewAdapter(context, items, hideIconsInList)
        listView.adapter = itemsAdapter
    }

    fun setChecked(value: Boolean) {
        checked = value
        // Setting isChecked on a CompoundButton to a new value fires its change listener, so a
        // listener installed by setOnCheckedChangeListener also sees this call.
        radioButton.isChecked = value
        if (!value) {
            // Unchecking skips the drawable transition, so the button shows as cleared at once.
            radioButton.jumpDrawablesToCurrentState()
        }
    }

    fun isChecked() = checked

    interface RadioButtonCheckListener {
        fun onRadioButtonChecked(id: Int, v: CompoundButton, isChecked: Boolean)
    }

    fun setOnCheckedChangeListener(listener: RadioButtonCheckListener?) {
        // Reports this view's id, not the inner radio button's; a null listener still installs a
        // callback that does nothing.
        radioButton.setOnCheckedChangeListener { v, isChecked ->
            listener?.onRadioButtonChecked(id, v, isChecked)
        }
    }
}
