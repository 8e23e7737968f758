/*
 * Hosts the configuration screen for a home-screen widget. It reads the widget id from the
 * launching intent and finishes at once if that id is invalid. Otherwise it styles the window and
 * toolbar and redraws the widget whenever the view model's KPI data changes. Configuration changes
 * arrive as local broadcasts built by createConfigIntent. The inner receiver unpacks each one with
 * readWidgetConfig, hands it to the view model and marks the result OK. The receiver is registered
 * only between onStart and onStop, and onStop also broadcasts an update to the widget provider.
 */
package com.fenvolix.app.features.widgets.configuration

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toolbar

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.fenvolix.app.features.widgets.CopeAppWidget
import com.fenvolix.fenvolix_jasmine.R
import com.fenvolix.domain.models.widget.WidgetConfig

import app.databinding.ConfigureWidgetBinding
import dagger.android.AndroidInjection
import app.ui.kpi.KpiViewModel
import app.widget.parcel.WidgetConfigPresentation
import app.storage.KpiStorage
import checkout.state.WidgetInteractor
import checkout.state.makeWidgetView
import checkout.state.updateWidget

import javax.inject.Inject

class ConfigureWidgetActivity : FragmentActivity(), WidgetInteractor {
    @Inject
    lateinit var vm: KpiViewModel

    @Inject
    lateinit var configRepository: KpiStorage

    private lateinit var binding: ConfigureWidgetBinding

    private lateinit var toolbar: Toolbar
    private lateinit var toolbarTitle: TextView
    private lateinit var toolbarIconTouchableArea: FrameLayout
    private lateinit var toolbarIcon: ImageView

    var widgetId: Int = 0
        private set

    private val configReceiver = WidgetConfigReceiver()

    /**
     * Lets the superclass handle back first, then restores the default toolbar title and close
     * icon. The toolbar's close area also routes here through onCloseClicked.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        toolbarTitle.text = resources.getString(R.string.widget_configuration_activity_title)
        toolbarIcon.background = AppCompatResources.getDrawable(this, R.drawable.ic_widget_config_close)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Starts as canceled, so leaving before any configuration broadcast arrives reports the
        // widget as not configured. WidgetConfigReceiver later switches the result to OK.
        setResult(Activity.RESULT_CANCELED)
        binding = ConfigureWidgetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent.extras?.let {
            widgetId = it.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID
            )
        }

        // Without extras, widgetId keeps its initial 0, which equals INVALID_APPWIDGET_ID. So a
        // missing extra and an explicit invalid id both finish here, before any lateinit view is
        // bound.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        // Must run before setupActionBar and observeWidgetConfig, because both read the lateinit
        // views assigned here.
        bindViews()

        applyWindowStyle()

        setupActionBar()

        observeWidgetConfig(widgetId)
    }

    override fun onStart() {
        super.onStart()
        registerConfigReceiver()
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, not only on finish. The receiver is dropped first, and then the
        // provider is asked to redraw this widget.
        unregisterConfigReceiver()
        sendWidgetUpdate()
    }

    private fun applyWindowStyle() {
        window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // In light mode, the light-status-bar flag makes the status bar icons dark. In dark
            // mode, 0 leaves them light.
            decorView.systemUiVisibility = if (isDarkMode()) {
                0
            } else {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            statusBarColor = resources.getColor(R.color.widget_config_toolbar)
        }
    }

    private fun setupActionBar() {
        setActionBar(toolbar)
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Keeps only the night bits of uiMode, so other mode bits do not affect the check.
     */
    private fun isDarkMode(): Boolean = (resources.configuration.uiMode and
        Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    private fun observeWidgetConfig(widgetId: Int) {
        toolbarIconTouchableArea.setOnClickListener(::onCloseClicked)
        // The minimum width is read once when observation starts, so a resize during configuration
        // does not change the chosen layout.
        val widgetSize =
            AppWidgetManager.getInstance(this).getAppWidgetOptions(widgetId).getInt(
                AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH
            )
        // For example, a width of 320 selects the large layout, while 312 does not, because the
        // comparison is strict.
        val isLargeWidget = widgetSize > 312
        // Renders the preview into the widget being configured on every change
        vm.widgetKpi.observe(this) {
            val remoteViews = it.build(this, isLargeWidget).makeWidgetView().updateWidget()
            AppWidgetManager.getInstance(this)
                .updateAppWidget(widgetId, remoteViews)
        }
    }

    private fun onCloseClicked(view: View) = onBackPressed()

    private fun bindViews() {
        toolbar = findViewById(R.id.widgetConfigToolbar)
        toolbarTitle = findViewById(R.id.tvToolbarTitle)
        toolbarIconTouchableArea = findViewById(R.id.flToolbarIcon)
        toolbarIcon = findViewById(R.id.ivToolbarIcon)
    }

    /**
     * Because LocalBroadcastManager is used, only broadcasts sent inside this process reach the
     * receiver.
     */
    private fun registerConfigReceiver() = LocalBroadcastManager.getInstance(this)
        .registerReceiver(configReceiver, configReceiver.createIntentFilter())

    private fun unregisterConfigReceiver() = LocalBroadcastManager.getInstance(this)
        .unregisterReceiver(configReceiver)

    private fun sendWidgetUpdate() {
        Intent(this, CopeAppWidget::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            // "APP_WIDGET_ID" redraws the widget; EXTRA_APPWIDGET_IDS lets onUpdate schedule its refresh.
            putExtra("APP_WIDGET_ID", widgetId)
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId))
        }.also(::sendBroadcast)
    }

    inner class WidgetConfigReceiver : BroadcastReceiver() {
        fun createIntentFilter(): IntentFilter = IntentFilter(CONFIGURATION_CHANGED_ACTION)

        /**
         * A null intent skips the config update but still sets RESULT_OK. An intent without a
         * config extra makes readWidgetConfig throw IllegalArgumentException.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                readWidgetConfig(it)
            }?.let { (widgetId, config) ->
                vm.updateConfig(widgetId, config)
            }
            setResult(Activity.RESULT_OK)
        }
    }

    companion object {
        private const val CONFIGURATION_CHANGED_ACTION = "ON_WIDGET_CONFIGURATION_CHANGED"
        private const val CONFIGURATION_EXTRA_DATA_KEY = "WIDGET_CONFIG_EXTRA_DATA_KEY"
        private const val WIDGET_ID_EXTRA_DATA_KEY = "WIDGET_ID_EXTRA_DATA_KEY"

        /**
         * The action matches the receiver's filter. The config travels as a
         * WidgetConfigPresentation parcelable next to the widget id.
         */
        fun createConfigIntent(widgetId: Int, config: WidgetConfig): Intent =
            Intent(CONFIGURATION_CHANGED_ACTION).apply {
                val data = bundleOf(
                    CONFIGURATION_EXTRA_DATA_KEY to WidgetConfigPresentation(config),
                    WIDGET_ID_EXTRA_DATA_KEY to widgetId
                )
                putExtras(data)
            }

        /**
         * From Tiramisu on, the typed getParcelableExtra is used; older versions cast the untyped
         * result instead. Either path yields a pair of widget id and converted config. A missing
         * id defaults to 0, and a missing or mistyped config throws.
         */
        fun readWidgetConfig(intent: Intent) = (
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(
                        CONFIGURATION_EXTRA_DATA_KEY, WidgetConfigPresentation::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Parcelable>(
                        CONFIGURATION_EXTRA_DATA_KEY
                    ) as? WidgetConfigPresentation
                })?.toConfig()?.let {
            intent.getIntExtra(WIDGET_ID_EXTRA_DATA_KEY, 0) to it
        } ?: throw IllegalArgumentException("Config is required to be NotNull")
    }
}
