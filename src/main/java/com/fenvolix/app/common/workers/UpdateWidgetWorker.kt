/*
 * Refreshes one home-screen widget as a WorkManager coroutine job. doWork reads the widget id from
 * the input data, then updateWidget loads that widget's config and user identity and asks the
 * loader for a layout. Any failure other than cancellation becomes an error layout.
 * processKpiResult saves the trigger time and state, draws the widget and picks the work result.
 * The worker also passes itself as the WidgetInteractor, so the layout builder can look up
 * resources.
 */
package com.fenvolix.app.common.workers

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.fenvolix.domain.models.widget.WidgetConfig
import com.fenvolix.domain.models.widget.WidgetException
import checkout.state.WidgetDataLoader
import checkout.state.WidgetInteractor
import checkout.state.WidgetLayoutBuilder
import checkout.state.makeWidgetView
import checkout.state.updateWidget
import app.ui.kpi.WidgetDataMapper
import app.kpi2.Identity
import app.storage.KpiStorage
import app.widgets.GetUserIdentityUseCase
import app.widgets.RetrieveWidgetSettingsUseCase
import workerfactory.UpdateWorkerFactory
import kotlin.coroutines.cancellation.CancellationException

internal class UpdateWidgetWorker(
    private val appContext: Context,
    private val wrapper: WidgetDataMapper,
    private val kpiDataRequester: WidgetDataLoader,
    private val widgetSettingsUseCase: RetrieveWidgetSettingsUseCase,
    private val getUserIdentityUseCase: GetUserIdentityUseCase,
    private val sharedPreferenceInteractor: KpiStorage,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams), WidgetInteractor {

    /**
     * Builds each worker from five untyped providers and casts each get() result to its
     * constructor type, so a provider returning any other type throws ClassCastException when the
     * worker is created.
     */
    class UpdateWidgetWorkerFactory(
        private val wrapper: javax.inject.Provider<*>,
        private val kpiDataRequester: javax.inject.Provider<*>,
        private val widgetSettingsUseCase: javax.inject.Provider<*>,
        private val getUserIdentityUseCase: javax.inject.Provider<*>,
        private val sharedPreferenceInteractor: javax.inject.Provider<*>,
    ) : UpdateWorkerFactory {
        override fun createWorker(
            appContext: Context,
            params: WorkerParameters
        ): ListenableWorker = UpdateWidgetWorker(
            appContext,
            wrapper.get() as WidgetDataMapper,
            kpiDataRequester.get() as WidgetDataLoader,
            widgetSettingsUseCase.get() as RetrieveWidgetSettingsUseCase,
            getUserIdentityUseCase.get() as GetUserIdentityUseCase,
            sharedPreferenceInteractor.get() as KpiStorage,
            params
        )
    }

    //getters
    override fun getPackageName(): String = appContext.packageName
    /**
     * These delegate to the application context, so the layout built in renderWidget can resolve
     * strings, colors and the package name through this worker.
     */
    override fun getString(resId: Int): String = appContext.getString(resId)
    override fun getColor(resId: Int): Int = appContext.getColor(resId)

    /**
     * Saving the trigger time and state comes before rendering, so stored values match what is
     * drawn even for error layouts.
     */
    private fun processKpiResult(kpiData: WidgetLayoutBuilder, appWidgetId: Int): Result {
        sharedPreferenceInteractor.saveLastTriggerSuccessTime(appWidgetId, kpiData.getLastSuccessTriggerTime())
        sharedPreferenceInteractor.saveWidgetState(appWidgetId, kpiData.state)
        renderWidget(appContext, appWidgetId, kpiData)

        // A layout that still shows its loading indicator is reported to WorkManager as a failure
        // rather than a success.
        return if (kpiData.getLoadingIndicatorVisibility())
            Result.failure()
        else
            Result.success()
    }

    override suspend fun doWork(): Result = updateWidget(wrapper.parseWorkerParams(inputData))

    private suspend fun updateWidget(appWidgetId: Int): Result {
        val kpiData = try {
            // A missing config is turned into WidgetConfigNotFoundException, so it takes the same
            // error-layout path as other failures.
            val widgetConfig: WidgetConfig = widgetSettingsUseCase.execute(appWidgetId)
                ?: throw WidgetException.WidgetConfigNotFoundException

            val identity: Identity = getUserIdentityUseCase.execute(widgetConfig.userId)

            requestKpiData(widgetConfig, identity)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            // A WidgetException keeps its own details, while any other exception becomes a generic
            // message; either way the widget is still saved and rendered.
            WidgetLayoutBuilder.getErrorKpiLayout(
                if (ex is WidgetException) ex else WidgetException.MessageWidgetException("Unknown Error")
            )
        }

        return processKpiResult(kpiData, appWidgetId)
    }

    /**
     * Passes the config fields to the loader in the order kpi, identity, timeRange, showUser,
     * shopId.
     */
    private suspend fun requestKpiData(config: WidgetConfig, identity: Identity): WidgetLayoutBuilder = with(config) {
        kpiDataRequester.loadWidgetData(
            kpi,
            identity,
            timeRange,
            showUser,
            shopId
        )
    }

    private fun renderWidget(
        context: Context,
        appWidgetId: Int,
        wrapper: WidgetLayoutBuilder,
    ) {
        val widgetManager = AppWidgetManager.getInstance(context)
        val opts = widgetManager.getAppWidgetOptions(appWidgetId)
        // getInt returns 0 when the option is absent, which gives the narrow layout.
        val minWidth =
            opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)

        // The flag is true only above 312: a minimum width of 320 gives true, while 312 gives
        // false.
        val views: RemoteViews = wrapper
            .build(this@UpdateWidgetWorker, minWidth > 312)
            .makeWidgetView()
            .updateWidget()
        widgetManager.updateAppWidget(appWidgetId, views)
    }
}
