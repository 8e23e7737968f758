/*
 * Loads a widget's saved configuration and lets the user change its time range. loadWidgetSettings
 * must run first: it records the widget id and posts the settings and their granularity.
 * updateTimePeriod then builds a copy with the new period, saves it and emits the widget id and
 * new settings through widgetUpdates.
 */
package app.timerange

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.base.RequestViewModel
import app.dispatch.DispatcherProvider
import app.widgets.RetrieveWidgetSettingsUseCase
import app.widgets.SaveUserConfigurationUseCase
import app.kpi2.Granularity
import app.kpi2.Period
import app.livedata.SingleLiveEvent
import com.fenvolix.domain.models.widget.WidgetConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TimeRangeViewModel (
    private val saveUserConfigurationUseCase: SaveUserConfigurationUseCase,
    private val retrieveWidgetSettingsUseCase: RetrieveWidgetSettingsUseCase,
    coroutinesDispatcherProvider: DispatcherProvider,
) : RequestViewModel(coroutinesDispatcherProvider) {

    /**
     * Null until loadWidgetSettings runs; while it is null, updateTimePeriod does nothing.
     */
    private var widgetId: Int? = null

    private val timePeriodLiveData = MutableLiveData<Granularity>()
    private val widgetSettingsLiveData = MutableLiveData<WidgetConfig>()

    val widgetUpdates: SingleLiveEvent<Pair<Int, WidgetConfig>> = SingleLiveEvent()

    val timePeriod: LiveData<Granularity> = timePeriodLiveData

    fun loadWidgetSettings(widgetId: Int): Job = viewModelScope.launch(dispatcher) {
        this@TimeRangeViewModel.widgetId = widgetId
        val widgetSettings = retrieveWidgetSettingsUseCase(widgetId)
        widgetSettingsLiveData.postValue(widgetSettings)
        // When no settings come back, null is posted and timePeriod keeps its previous value, if
        // any.
        widgetSettings?.let { settings ->
            settings.timeRange.granularity.let {
                timePeriodLiveData.postValue(it)
            }
        }
    }

    fun updateTimePeriod(timePeriod: Granularity) {
        // updateTimePeriod also needs settings in widgetSettingsLiveData. The load's postValue
        // lands later, so a call made right after loading can still find it empty and change
        // nothing.
        widgetId?.let { nonNullWidgetId ->
            widgetSettingsLiveData.value?.let { widgetSettings ->
                val newWidgetSettings = widgetSettings.copy(timeRange = Period.of(timePeriod))
                saveUserConfigurationUseCase(nonNullWidgetId, newWidgetSettings)
                widgetUpdates.value = Pair(nonNullWidgetId, newWidgetSettings)
            }
        }
    }
}
