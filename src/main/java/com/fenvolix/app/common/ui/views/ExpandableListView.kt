package com.fenvolix.app.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/** Plain list of an ExpandableRadioButton; its height is set by the button as it expands. */
class ExpandableListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs)
