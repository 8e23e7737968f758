/*
 * Home-screen widget provider that draws data loaded from storage for each widget id and keeps it
 * refreshed. Every broadcast first builds a Dagger component to fill the injected fields, so they
 * are ready before any callback runs. onUpdate draws each widget and enqueues a periodic
 * UpdateWidgetWorker for it. An ACTION_APPWIDGET_UPDATE broadcast carrying APP_WIDGET_ID, or a
 * change of widget options, redraws without rescheduling. onDeleted cancels the work and removes
 * the stored configuration. Rendering maps the stored data to a widget model, builds a view state
 * with a context-backed resource provider and pushes its RemoteViews.
 */
package com.fenvolix.app.features.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.di.DaggerAppComponent
import app.di.DaggerWidgetComponent
import app.storage.KpiStorage
import app.notification.Notifier
import app.ui.kpi.WidgetDataMapper
import app.widgets.DeleteWidgetConfigurationUseCase
import app.widgets.GetUsersListUseCase
import app.widgets.RetrieveWidgetSettingsUseCase
import app.widgets.SaveUserConfigurationUseCase
import checkout.state.WidgetInteractor
import com.fenvolix.app.App
import com.fenvolix.app.common.workers.UpdateWidgetWorker
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Implementation of App Widget functionality.
 */


class CopeAppWidget : AppWidgetProvider() {

    @Inject
    lateinit var widgetRepository: GetUsersListUseCase

    @Inject lateinit var wrapper: WidgetDataMapper
    @Inject lateinit var dataSource: SaveUserConfigurationUseCase
    @Inject lateinit var updateUseCase: RetrieveWidgetSettingsUseCase
    @Inject lateinit var deleteWidgetConfigurationUseCase: DeleteWidgetConfigurationUseCase
    @Inject lateinit var sharedPreferences: KpiStorage

    @Inject
    lateinit var notifier: Notifier

    /**
     * Joined with the widget id to name each widget's unique work, so cancelWork and enqueueWork
     * address the same job; for example, id 7 gives CopeAppWidget_UPDATE7.
     */
    private val workNamePrefix = "CopeAppWidget_UPDATE"

    private fun cancelWork(context: Context, widgetId: Int) {
        WorkManager.getInstance(context).cancelUniqueWork(this.uniqueWorkName(widgetId))
    }

    private fun buildPeriodicRequest(data: Data): PeriodicWorkRequest {
        // Runs every 2 hours with a 30 minute flex window, so each run may fall in the last half
        // hour of its period, and runs only while a network connection is available.
        return PeriodicWorkRequest.Builder(
            UpdateWidgetWorker::class.java,
            2L,
            TimeUnit.HOURS,
            30L,
            TimeUnit.MINUTES,
        ).setConstraints(this@CopeAppWidget.buildConstraints()).setInputData(data).build()
    }

    private fun buildConstraints(): Constraints {
        return Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    }

    private fun createResourceProvider(context: Context): WidgetInteractor {
        return ContextResources(context)
    }

    private fun uniqueWorkName(id: Int): String {
        return this.workNamePrefix + id
    }

    companion object

    /**
     * A new component is built on every call, because the system creates a fresh provider instance
     * for each broadcast and nothing else injects it.
     */
    private fun injectDependencies(context: Context) {
        val appComponent = DaggerAppComponent
            .builder()
            .context(context.applicationContext as App)
            .build()
        DaggerWidgetComponent
            .builder()
            .appComponent(appComponent)
            .build()
            .inject(this)
    }

    private fun applyViews(views: RemoteViews, widgetId: Int, widgetManager: AppWidgetManager) {
        widgetManager.updateAppWidget(widgetId, views)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null)
            this@CopeAppWidget.injectDependencies(context)

        // A broadcast with this action that carries APP_WIDGET_ID redraws only that widget, and
        // without the extra the id defaults to 0. super.onReceive still runs afterwards and
        // dispatches the standard callbacks.
        if (intent?.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            requireNotNull(context)
            val widgetId = intent.getIntExtra("APP_WIDGET_ID", 0)
            val appWidgetManager = AppWidgetManager.getInstance(context)

            updateWidget(context, widgetId, appWidgetManager)
        }

        super.onReceive(context, intent)
    }

    private fun enqueueWork(
        context: Context,
        workName: String,
        work: PeriodicWorkRequest
    ) {
        // KEEP leaves an already scheduled job with the same name untouched, so repeated onUpdate
        // calls do not restart a widget's two-hour period.
        WorkManager.getInstance(context.applicationContext).enqueueUniquePeriodicWork(
            workName,
            ExistingPeriodicWorkPolicy.KEEP,
            work
        )
    }

    private fun scheduleUpdate(context: Context, widgetId: Int) {
        val request = this.buildPeriodicRequest(wrapper.toInputData(widgetId))
        val uniqueWorkName = this.uniqueWorkName(widgetId)

        this@CopeAppWidget.enqueueWork(
            context = context,
            workName = uniqueWorkName,
            work = request
        )
    }

    private fun updateWidget(context: Context, widgetId: Int, widgetManager: AppWidgetManager) {
        val options = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)

        val width = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)

        // A minimum width above 312 selects the expanded layout; for example, 320 is expanded and
        // 312 is not.
        val expandedMode = width > 312

        // If no data is stored, or the mapper returns a null model, the update ends without
        // touching the widget.
        val widgetModel = this@CopeAppWidget.sharedPreferences.loadKpiData(widgetId)
            ?.let(wrapper::toWidgetModel)
            ?: return
        val viewState = widgetModel.build(this@CopeAppWidget.createResourceProvider(context), expandedMode)
        val delegate = viewState?.delegate
        val remoteViews = delegate?.createRemoteViews()

        // If the view state, delegate or RemoteViews is null, the widget keeps its current
        // content.
        if (remoteViews != null)
            this@CopeAppWidget.applyViews(remoteViews, widgetId, widgetManager)
    }

    /**
     * Supplies colours, strings and the package name from the given context to the widget model
     * while it builds its view state.
     */
    private class ContextResources(private val context: Context): WidgetInteractor {
        override fun getColor(resId: Int): Int {
            return this.context.getColor(resId)
        }

        override fun getString(resId: Int): String {
            return this.context.getString(resId)
        }

        override fun getPackageName(): String {
            return this.context.packageName
        }
    }

    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)

        // Resizing redraws the widget so the expanded or compact choice follows the new width; the
        // periodic job is left as it is.
        if (context != null && appWidgetManager != null)
            this@CopeAppWidget.updateWidget(context, appWidgetId, appWidgetManager)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { widgetId ->
            this@CopeAppWidget.updateWidget(context, widgetId, appWidgetManager)
            this@CopeAppWidget.scheduleUpdate(context, widgetId)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        val current = this@CopeAppWidget

        // Cancels each deleted widget's job before deleting its configuration.
        appWidgetIds.forEach { widgetId ->
            cancelWork(context, widgetId)
            current.deleteWidgetConfigurationUseCase(widgetId)
        }
    }
}
