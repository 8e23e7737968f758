/*
 * Loads one widget's KPI data off the main thread, publishes it through LiveData, then saves the
 * resulting state under the widget id. Each load resolves the user identity from the config, asks
 * the loader for data, and posts either that data or an error layout; both outcomes reach the save
 * step.
 */
package app.ui.kpi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.base.RequestViewModel
import app.kpi2.Identity
import checkout.state.WidgetDataLoader
import checkout.state.WidgetLayoutBuilder
import com.fenvolix.domain.models.widget.WidgetConfig
import com.fenvolix.domain.models.widget.WidgetException
import app.dispatch.DispatcherProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.storage.KpiStorage
import app.widgets.GetUserIdentityUseCase

class KpiViewModel(
    private val kpiDataRequester: WidgetDataLoader,
    private val getUserIdentityUseCase: GetUserIdentityUseCase,
    private val sharedPreferenceInteractor: KpiStorage,
    dispatcherProvider: DispatcherProvider
) : RequestViewModel(dispatcherProvider) {

    /**
     * Written with postValue because the load runs on the injected dispatcher.
     */
    private val mutableResult: MutableLiveData<WidgetLayoutBuilder> = MutableLiveData()
    val result: LiveData<WidgetLayoutBuilder> = mutableResult

    /** The loaded KPI of the widget being configured, as the configuration screen reads it. */
    val widgetKpi: LiveData<WidgetLayoutBuilder> get() = result

    /** Loads the KPI for a changed configuration; the screen renders it from [widgetKpi]. */
    fun updateConfig(widgetId: Int, config: WidgetConfig): Job = loadWidgetKpi(widgetId, config)

    fun loadWidgetKpi(widgetId: Int, config: WidgetConfig): Job = viewModelScope.launch(dispatcher) {
        val result = try {
            val identity: Identity = getUserIdentityUseCase.execute(config.userId)

            (kpiDataRequester.loadWidgetData(config.kpi, identity, config.timeRange,
                config.showUser, config.shopId)).also { mutableResult.postValue(it) }

        } catch (exception: CancellationException) {
            // Rethrown so that a cancelled load neither posts an error layout nor saves state.
            throw exception
        } catch (exception: Exception) {
            // Any other failure, including one in the identity lookup, becomes an error layout;
            // non-widget exceptions become a generic message.
            WidgetLayoutBuilder.getErrorKpiLayout(
                    when (exception) {
                        is WidgetException -> exception
                        else -> WidgetException.MessageWidgetException("Unknown Error")
                    }
            ).also { mutableResult.postValue(it) }
        }

        // Reached only without cancellation; saves the state of whichever layout was posted.
        sharedPreferenceInteractor.saveWidgetState(widgetId, result.state)
    }
}
