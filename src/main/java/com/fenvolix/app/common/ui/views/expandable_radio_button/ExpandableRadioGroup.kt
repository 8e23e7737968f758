package com.fenvolix.app.common.ui.views.expandable_radio_button

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.core.view.children
import androidx.transition.R
import com.fenvolix.app.common.ui.views.expandable_radio_button.ExpandableRadioButton.RadioButtonCheckListener
import app.styles.StyleableAttrs

/**
 * Vertical group of ExpandableRadioButton children that records the checked child's id in
 * checkedId.
 */
class ExpandableRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): LinearLayout(
    context,
    attrs,
    defStyleAttr
) {
    private var checkedId = View.NO_ID
    private var suppressCallbacks = false
    private var checkedChangeHandler: RadioButtonCheckListener? = null
    private var checkedChangeListener: GroupCheckedChangeListener? = null
    private var hierarchyListener: HierarchyChangeListenerWrapper? = null

    init {
        orientation = VERTICAL
        // The hierarchy listener is installed in init, before any inflated children are added, so
        // every child gets an id and the check listener.
        initListeners()
        readCheckedIdFromAttrs(attrs)
    }

    /** Handles taking a [AttributeSet] and initializing the checkedId. */
    private fun readCheckedIdFromAttrs(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        context.obtainStyledAttributes(attrs, StyleableAttrs.ExpandableRadioGroup, R.attr.radioButtonStyle, 0)
            .apply {
                getResourceId(0, View.NO_ID).let {
                    // A missing attribute leaves checkedId at NO_ID.
                    if (it != View.NO_ID) checkedId = it
                }
                recycle()
            }
    }

    private fun initListeners() {
        checkedChangeHandler = CheckedChangeDispatcher()
        hierarchyListener = HierarchyChangeListenerWrapper()

        // Goes to super because this class's override only stores into the wrapper. Calling it
        // here would make the wrapper wrap itself.
        super.setOnHierarchyChangeListener(hierarchyListener)
    }

    /** Checks a radio button with the specified: viewId and isChecked. */
    private fun checkRadioButton(viewId: Int, isChecked: Boolean) {
        (findViewById<View>(viewId) as? ExpandableRadioButton)?.setChecked(isChecked)
    }

    /** Finds the first child with the given tag and checks it; returns whether one was found. */
    fun checkByTag(tag: String): Boolean =
        children.firstOrNull { it.tag == tag }?.let {
            // setChecked flips the inner RadioButton, which fires the check listener, so the
            // dispatcher unchecks the other children.
            checkRadioButton(it.id, true)
            true
        } ?: false

    private fun setCheckedId(@IdRes id: Int) {
        checkedId = id
        checkedChangeListener?.onGroupCheckedChanged(this, checkedId)
    }

    /** Records a radio button that is already checked when it is added to the group. */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        if (child is ExpandableRadioButton) {
            if (child.isChecked()) {
                if (child.id == View.NO_ID) {
                    child.id = generateViewId()
                }
                suppressCallbacks = true
                if (checkedId != View.NO_ID) {
                    child.setChecked(false)
                }
                suppressCallbacks = false
                if (child.isChecked()) {
                    setCheckedId(child.id)
                }
            }
        }
        // Runs before super.addView, so onChildViewAdded has not yet given this child its
        // listener.
        super.addView(child, index, params)
    }

    /** Returns tag of selected radio button child. If no radio button is selected then null is returned. */
    fun getCheckedRadioButtonTag() =
        if (checkedId == View.NO_ID) null else findViewById<View>(checkedId)?.tag

    /** Automatically checks the child radio button once the view is created. */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // An id from XML can only be applied here, because the children do not exist yet during
        // init.
        if (checkedId != View.NO_ID) {
            suppressCallbacks = true
            checkRadioButton(checkedId, true)
            suppressCallbacks = false
            setCheckedId(checkedId)
        }
    }

    fun selectByTag(tag: String) = checkByTag(tag)

    fun setOnCheckedChangeListener(listener: GroupCheckedChangeListener?) {
        checkedChangeListener = listener
    }

    override fun setOnHierarchyChangeListener(listener: OnHierarchyChangeListener?) {
        // The caller's listener is wrapped rather than installed, so id assignment and listener
        // attachment keep running for every child.
        hierarchyListener?.wrappedListener = listener
    }

    interface GroupCheckedChangeListener {
        fun onGroupCheckedChanged(group: ExpandableRadioGroup, @IdRes checkedId: Int)
    }

    /** Notifies the group that radio button state has changed and checks only the matching radio button. */
    private inner class CheckedChangeDispatcher: RadioButtonCheckListener {
        override fun onRadioButtonChecked(checkedId: Int, view: CompoundButton, isChecked: Boolean) {
            children.forEach { child ->
                if (child !is ExpandableRadioButton) { return@forEach }
                // The listener is detached so that setChecked on this child does not re-enter this
                // dispatcher. It is reattached after the state is set.
                child.setOnCheckedChangeListener(null)
                child.setChecked(child.id == checkedId)
                setCheckedId(checkedId)
                child.setOnCheckedChangeListener(checkedChangeHandler)
            }
        }
    }

    /** Gives added radio buttons an id and the group's check listener, and forwards hierarchy events. */
    private inner class HierarchyChangeListenerWrapper: OnHierarchyChangeListener {
        var wrappedListener: OnHierarchyChangeListener? = null

        override fun onChildViewAdded(parent: View, child: View) {
            if ((child is ExpandableRadioButton)) {
                // -1 is View.NO_ID. A generated id lets checkedId and findViewById refer to the
                // child.
                if (child.id == -1) {
                    child.id = generateViewId()
                }
                child.setOnCheckedChangeListener(checkedChangeHandler)
            }
            wrappedListener?.onChildViewAdded(parent, child)
        }

        override fun onChildViewRemoved(parent: View, child: View) {
            if ((child is ExpandableRadioButton)) {
                // Dropping the listener stops a removed child from reporting to this group.
                child.setOnCheckedChangeListener(null)
            }
            wrappedListener?.onChildViewRemoved(parent, child)
        }
    }
}
