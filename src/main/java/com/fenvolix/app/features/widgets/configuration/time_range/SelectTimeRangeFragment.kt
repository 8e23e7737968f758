/*
 * Shows a list with one entry per Granularity value for a widget's time range, and marks the value
 * the view model reports as current. onCreate loads settings for the host activity's widget id.
 * onViewCreated subscribes to timePeriod and widgetUpdates. A tap on an entry goes to
 * vm.updateTimePeriod, and each widgetUpdates emission is sent out as a local broadcast.
 */
package com.fenvolix.app.features.widgets.configuration.time_range

import android.os.Bundle
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.common.base.BaseFragment
import app.common.base.RequestViewModel
import com.fenvolix.app.features.widgets.configuration.ConfigureWidgetActivity
import com.fenvolix.fenvolix_jasmine.R
import com.fenvolix.domain.models.widget.WidgetConfig
import app.kpi2.Granularity
import app.timerange.TimeRangeAdapter
import app.timerange.TimeRangeViewModel
import app.timerange2.TimeRangeItem
import app.timerange2.getPeriodLabel

class SelectTimeRangeFragment(
    val vm: TimeRangeViewModel
) : BaseFragment() {

    override val layoutResId: Int get() {
        return R.layout.fragment_widget_config_select_time_range
    }

    override fun getRequestViewModel(): RequestViewModel? {
        return vm
    }

    private var widgetId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Requires the host to be ConfigureWidgetActivity; any other host makes this cast throw
        // ClassCastException.
        widgetId = (requireActivity() as ConfigureWidgetActivity).widgetId

        vm.loadWidgetSettings(widgetId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
    }

    /**
     * An item is flagged selected only when its value equals currentTimePeriod, so exactly one
     * item is marked.
     */
    private fun createTimePeriodItems(currentTimePeriod: Granularity): List<TimeRangeItem> {
        return Granularity.values().map {
            TimeRangeItem(it, it.getPeriodLabel(requireContext()), it == currentTimePeriod)
        }
    }

    /**
     * Does nothing unless the fragment's root view is a RecyclerView; each timePeriod emission
     * replaces the adapter with a freshly built list.
     */
    private fun initRecyclerView(currentTimePeriod: Granularity) {
        (view as? RecyclerView)?.apply {
            val adapter = TimeRangeAdapter(createTimePeriodItems(currentTimePeriod))

            adapter.onItemSelected = {
                vm.updateTimePeriod(it)
            }

            this.adapter = adapter
        }
    }

    private fun sendWidgetConfigUpdateBroadcast(info: Pair<Int, WidgetConfig>) {
        val intent = ConfigureWidgetActivity.createConfigIntent(info.first, info.second)
        // Goes through LocalBroadcastManager, so only receivers registered with it in this process
        // get the config intent.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
    }

    private fun observeViewModel() {
        vm.timePeriod.observe(viewLifecycleOwner, ::initRecyclerView)
        vm.widgetUpdates.observe(viewLifecycleOwner, ::sendWidgetConfigUpdateBroadcast)
    }
}
