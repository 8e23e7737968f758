/*
 * Starts the application: it initialises an SDK, injects its own fields through the component, and
 * refreshes the stored currency from the user's region in the background. It then initialises
 * WorkManager with the injected worker factory, registers a receiver for the force-update
 * broadcast and schedules temporary folder cleanup. The receiver turns each broadcast into one
 * network-constrained work request per placed widget, named by the widget id so only the newest
 * request per widget is kept.
 */
package com.fenvolix.app

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.data.CheckoutService
import app.data.UserSession
import app.di4.AppComponent
import app.kpi2.User
import app.preferences.AppPreferences
import app.sdk.SdkInitializer
import app.session.CurrencyManager
import app.ui.kpi.WidgetDataMapper
import app.workers.MapWorkerFactory
import com.fenvolix.app.common.workers.DeleteTemporaryFolderWorker
import com.fenvolix.app.common.workers.UpdateWidgetWorker
import com.fenvolix.app.features.widgets.CopeAppWidget
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class App : MultiDexApplication(), HasAndroidInjector {
  @Inject lateinit var wrapper: WidgetDataMapper
  @Inject lateinit var regionRepository: UserSession
  @Inject lateinit var preferences: AppPreferences
  @Inject lateinit var usersRepository: CheckoutService
  @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>
  @Inject lateinit var workerFactory: MapWorkerFactory

  /**
   * Lazy so that registration and unregistration use the same receiver instance.
   */
  private val widgetReceiver by lazy { WidgetUpdateReceiver() }

  override fun androidInjector(): AndroidInjector<Any> = androidInjector

  override fun onCreate() {
    super.onCreate()
    initSdk()
    // Every step after this reads an @Inject lateinit field, so moving any of them above injection
    // throws UninitializedPropertyAccessException.
    injectDependencies()
    updateCurrencyFromUser()
    // Manual initialisation applies the injected factory; WorkManager throws if it is initialised
    // a second time.
    initWorkManager()
    registerWidgetReceiver()
    scheduleTemporaryFolderCleanup()
  }

  override fun onTerminate() {
    super.onTerminate()
    // Android calls onTerminate only in emulated processes, so on devices the receiver stays
    // registered until the process dies.
    unregisterWidgetReceiver()
  }

  private fun registerWidgetReceiver() {
    // The force-update broadcast comes only from this app, so the receiver is not exported
    // (Android 14 requires the flag for receivers of non-system broadcasts).
    ContextCompat.registerReceiver(
        this, widgetReceiver, IntentFilter("INTENT_ACTION_FORCE_UPDATE_WIDGET"),
        ContextCompat.RECEIVER_NOT_EXPORTED)
  }

  private fun unregisterWidgetReceiver() {
    unregisterReceiver(widgetReceiver)
  }

  private fun scheduleTemporaryFolderCleanup() {
    DeleteTemporaryFolderWorker.enqueue(this)
  }

  private fun injectDependencies() {
    AppComponent.builder().application(this).build().inject(this)
  }

  private fun initSdk() {
    SdkInitializer.initialize(this)
  }

  private fun updateCurrencyFromUser() {
    // The coroutine runs on the default dispatcher with no lifecycle, so onCreate returns without
    // waiting for the lookup.
    GlobalScope.launch {
      try {
        // A null user, or a user without a region, ends the coroutine and keeps the stored
        // currency.
        val user = usersRepository.refreshCheckout() as User?
        val region = user?.region ?: return@launch
        val currency = regionRepository.loadSession(region)
        CurrencyManager.saveCurrency(currency)
      } catch (ignored: Exception) {
        // The stored currency is left unchanged when the lookup fails
      }
    }
  }

  private fun initWorkManager() {
    WorkManager.initialize(
        this, Configuration.Builder().setWorkerFactory(workerFactory).build())
  }

  inner class WidgetUpdateReceiver : BroadcastReceiver() {
    private fun updateAllWidgets(context: Context) {
      val appWidgetManager = AppWidgetManager.getInstance(context)
      val widgetIds =
          appWidgetManager.getAppWidgetIds(ComponentName(context, CopeAppWidget::class.java))
      // An empty id array, when no widget is placed, enqueues nothing.
      widgetIds.forEach { enqueueWidgetUpdate(context, it) }
    }

    private fun enqueueWidgetUpdate(context: Context, widgetId: Int) {
      val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
      val data = wrapper.toInputData(widgetId)
      val request =
          OneTimeWorkRequest.Builder(UpdateWidgetWorker::class.java)
              .setConstraints(constraints)
              .setInputData(data)
              .build()
      // REPLACE cancels any unfinished request under the same widget id name; two quick broadcasts
      // for widget 7 leave only the second request.
      WorkManager.getInstance(context)
          .enqueueUniqueWork(widgetId.toString(), ExistingWorkPolicy.REPLACE, request)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
      // A null context or any other action is ignored.
      if (intent?.action == "INTENT_ACTION_FORCE_UPDATE_WIDGET" && context != null) {
        updateAllWidgets(context)
      }
    }
  }
}
