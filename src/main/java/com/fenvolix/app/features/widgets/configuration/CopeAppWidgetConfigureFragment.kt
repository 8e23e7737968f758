/*
 * Drives the settings screen for one widget slot: it shows the chosen account, KPI and time range
 * plus a show-user switch, and turns row taps into view-model reset events that open the matching
 * selection screen. onViewCreated registers observers on the view model and then binds views.
 * onResume reads the slot from the hosting ConfigureWidgetActivity and wires the rows either to
 * sign-in prompts or to the view model, depending on the loading flag. That flag also switches the
 * screen between a greyed no-data look and the normal look. Each settings event is rebroadcast
 * locally with the current widget id.
 */
package com.fenvolix.app.features.widgets.configuration

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.common.base.BaseFragment
import app.common.base.RequestViewModel
import app.kpi2.Granularity
import com.fenvolix.app.features.splash.SplashActivity
import com.fenvolix.fenvolix_jasmine.R
import com.fenvolix.domain.models.widget.WidgetConfig
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import resources.ResourceProvider
import app.kpi3.labelFor

/**
 * The view model and resource provider come in through the constructor, so whoever creates this
 * fragment must supply them.
 */
class CopeAppWidgetConfigureFragment(private val viewModel: WidgetConfigurationViewModel,
                                     private val resources: ResourceProvider):
    BaseFragment() {

    // Toolbar
    private lateinit var toolbarTitle: TextView
    private lateinit var toolbarIconFrame: FrameLayout
    private lateinit var toolbarIcon: ImageView

    // Row of buttons / fields
    private lateinit var selectedAccountGroup: LinearLayout
    private lateinit var timeRangeGroup: LinearLayout
    private lateinit var kpiGroup: LinearLayout

    private lateinit var selectedAccountText: TextView
    private lateinit var selectedKpiText: TextView
    private lateinit var selectedTimeRangeText: TextView

    private lateinit var showUserSwitch: MaterialSwitch

    /**
     * Stays 0 until the first onResume copies the slot index in; preloadKPIData sends whatever
     * value it holds at that moment.
     */
    private var appWidgetId: Int = 0

    private lateinit var navController: NavController

    override val layoutResId: Int get() {
        return R.layout.fragment_cope_widget_settings
    }

    override fun getRequestViewModel(): RequestViewModel {
        return viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflates the same layout that layoutResId returns. If one changes, the other must change
        // with it.
        val view = inflater.inflate(R.layout.fragment_cope_widget_settings, container, false)

        return view
    }

    override fun onResume() {
        super.onResume()
        // A null value is not equal to false, so it takes the else branch and binds the working
        // listeners. Only an explicit false binds the sign-in prompts.
        if (viewModel.loading.value == false) {
            bindTabClicks()
        } else {
            bindListeners()
        }

        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // ConfigureWidgetActivity.
        val slotIndex = (requireActivity() as ConfigureWidgetActivity).widgetId
        viewModel.selectSlot(slotIndex)
        appWidgetId = slotIndex
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are registered before bindViews, but observers tied to viewLifecycleOwner
        // only receive values once that lifecycle is started. That happens after this method
        // returns, so the lateinit views are assigned before any handler touches them.
        observeViewModel()
        bindViews()
    }

    private fun observeViewModel() {
        viewModel.usersLiveData.observe(viewLifecycleOwner) { newWidgetConfig ->
            handleNewWidgetConfig(newWidgetConfig)
        }

        viewModel.loading.observe(viewLifecycleOwner) { isConfigurationPossible ->
            handleIsConfigurationPossible(isConfigurationPossible)
        }

        viewModel.settingsEvent.observe(viewLifecycleOwner) { widgetConfig ->
            preloadKPIData(widgetConfig)
        }

        viewModel.resetUserEvent.observe(viewLifecycleOwner) {
            navigateToAccountSelection()
        }

        viewModel.resetKpiEvent.observe(viewLifecycleOwner) {
            navigateToKpiSelection()
        }

        viewModel.resetTimeRangeEvent.observe(viewLifecycleOwner) {
            navigateToTimeRangeSelection()
        }
    }

    /**
     * Sends the new widget configuration as a local broadcast.
     */
    private fun preloadKPIData(newSettings: WidgetConfig) {
        // The intent carries the id from the last onResume together with the new config, and goes
        // out only through the app-local broadcaster.
        val intent = ConfigureWidgetActivity.createConfigIntent(appWidgetId, newSettings)
        LocalBroadcastManager.getInstance(requireContext())
            .sendBroadcast(intent)
    }

    private fun navigateToAccountSelection() {
        // Each navigation also retitles the toolbar and sets the left-arrow drawable as the icon's
        // background. The title lives in the activity's toolbar, not in this fragment's layout.
        navController.navigate(R.id.action_ConfigurationFragment_to_SelectedUserFragment)
        setToolbarTitle(requireActivity().getString(R.string.widget_config_select_account_title))
    }

    private fun navigateToKpiSelection() {
        navController.navigate(R.id.action_ConfigurationFragment_to_KPIFragment)
        setToolbarTitle(requireActivity().getString(R.string.widget_config_select_kpi_title))
    }

    private fun navigateToTimeRangeSelection() {
        navController.navigate(R.id.action_ConfigurationFragment_to_TimeRangeFragment)
        setToolbarTitle(requireActivity().getString(R.string.widget_config_select_time_range_title))
    }

    private fun getPeriodLabel(period: Granularity): String {
        // Used as an expression, this when must cover every Granularity value, so adding one to
        // the enum stops compilation until a label is mapped here.
        return getString(when(period) {
            Granularity.DAILY -> R.string.widget_config_period_daily
            Granularity.WEEKLY -> R.string.widget_config_period_weekly
            Granularity.MONTHLY -> R.string.widget_config_period_monthly
            Granularity.QUARTERLY -> R.string.widget_config_period_quarterly
            Granularity.YEARLY -> R.string.widget_config_period_yearly
        })
    }

    private fun handleNewWidgetConfig(settings: WidgetConfigurationViewModel.ConfigurationState) {
        // When the KPI is not timed, the time-range row is hidden. Its text is still filled in
        // below from settings.timeRange.
        if (!settings.kpi.timed) {
            hideTimeRangeTab()
        } else {
            showTimeRangeTab()
        }

        selectedAccountText.text = settings.username
        selectedKpiText.text = settings.kpi.labelFor(resources)
        selectedTimeRangeText.text = getPeriodLabel(settings.timeRange)
        // Setting isChecked fires the checked-change listener when the state actually changes.
        // Once bindListeners has run, this calls updateShowUser with the value just received.
        showUserSwitch.isChecked = settings.showUser
    }

    private fun handleIsConfigurationPossible(isConfigurationPossible: Boolean) {
        // A false value, which is what bindTabClicks in onResume is keyed on, also puts the screen
        // into the logged-out state. A true value only restyles the rows; row listeners are set in
        // onResume.
        if (!isConfigurationPossible) {
            applyLoggedOutState()
        } else {
            applyEnabledStyle()
        }
    }

    private fun hideTimeRangeTab() {
        timeRangeGroup.visibility = View.GONE
    }

    private fun showTimeRangeTab() {
        timeRangeGroup.visibility = View.VISIBLE
    }

    /**
     * Each view holds one click listener, so these replace the sign-in prompts that bindTabClicks
     * sets on the same rows, and the reverse.
     */
    private fun bindListeners() {
        selectedAccountGroup.setOnClickListener {
            viewModel.resetUser()
        }

        kpiGroup.setOnClickListener {
            viewModel.resetKpi()
        }

        timeRangeGroup.setOnClickListener {
            viewModel.resetTimeRange()
        }

        showUserSwitch.apply {
            // bindTabClicks leaves the switch alone; in the logged-out state the switch is
            // disabled by applyDisabledStyle instead.
            isClickable = true
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.updateShowUser(isChecked)
            }
        }
    }

    private fun setToolbarTitle(title: String) {
        toolbarTitle.text = title
        toolbarIcon.background = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_arrow_left)
    }

    /**
     * Every row opens the same sign-in snackbar instead of a selection screen.
     */
    private fun bindTabClicks() {
        selectedAccountGroup.setOnClickListener {
            showSignInPrompt()
        }

        kpiGroup.setOnClickListener {
            showSignInPrompt()
        }

        timeRangeGroup.setOnClickListener {
            showSignInPrompt()
        }
    }


    /**
     * Clears the displayed values first, then greys the rows, rebinds them to the prompt and shows
     * the prompt once right away.
     */
    private fun applyLoggedOutState() {
        showNoData()
        applyDisabledStyle()
        bindTabClicks()
        showSignInPrompt()
    }

    /**
     * IDs are looked up in the whole activity hierarchy rather than in the fragment's own view,
     * which is how the toolbar views are reached.
     */
    private fun bindViews() {
        val activity = requireActivity()
        toolbarTitle      = activity.findViewById(R.id.tvToolbarTitle)
        toolbarIconFrame  = activity.findViewById(R.id.flToolbarIcon)
        toolbarIcon       = activity.findViewById(R.id.ivToolbarIcon)

        selectedAccountGroup   = activity.findViewById(R.id.llSelectedAccount)
        timeRangeGroup         = activity.findViewById(R.id.llTimeRange)
        kpiGroup               = activity.findViewById(R.id.llKPI)

        selectedAccountText  = activity.findViewById(R.id.tvSelectedSelectedAccount)
        selectedKpiText      = activity.findViewById(R.id.tvSelectedKPI)
        selectedTimeRangeText        = activity.findViewById(R.id.tvSelectedTimeRange)

        showUserSwitch = activity.findViewById(R.id.swShowUser)

        navController = findNavController()
    }

    private fun applyDisabledStyle() {
        // Account
        val greyColor = AppCompatResources.getColorStateList(requireContext(), R.color.grey)
            .defaultColor
        // The grey is the default color of the R.color.grey state list, so any state-specific
        // colors in that resource are ignored.
        selectedAccountGroup.findViewById<TextView>(R.id.tvAccount).setTextColor(greyColor)
        val accountIcon = AppCompatResources.getDrawable(
            requireContext(),
            R.drawable.app_widget_config_triangle_grey)
        // The single grey triangle drawable held in accountIcon is set as the background of all
        // three rows' arrows.
        selectedAccountGroup.findViewById<ImageView>(R.id.ivRightTriangle1)
            .background = accountIcon

        // KPI
        kpiGroup.findViewById<TextView>(R.id.tvKPI).setTextColor(greyColor)
        kpiGroup.findViewById<ImageView>(R.id.ivRightTriangle2).background = accountIcon

        // Time Range
        timeRangeGroup.findViewById<TextView>(R.id.tvTimeRange).setTextColor(greyColor)
        timeRangeGroup.findViewById<ImageView>(R.id.ivRightTriangle3).background = accountIcon

        // Switch
        showUserSwitch.apply {
            setTextColor(greyColor) // Text
            // Disabling the switch keeps it from being toggled while logged out.
            isEnabled = false
        }
    }

    private fun applyEnabledStyle() {
        val colorList = AppCompatResources.getColorStateList(
            requireContext(),
            R.color.widget_config_text
        )
        val textColor = colorList.defaultColor
        val triangleDrawable = AppCompatResources.getDrawable(
            requireContext(),
            R.drawable.app_widget_config_triangle
        )

        // Account
        selectedAccountGroup.findViewById<TextView>(R.id.tvAccount)
            .setTextColor(textColor)
        selectedAccountGroup.findViewById<ImageView>(R.id.ivRightTriangle1)
            .background = triangleDrawable

        // KPI
        kpiGroup.findViewById<TextView>(R.id.tvKPI)
            .setTextColor(textColor)
        kpiGroup.findViewById<ImageView>(R.id.ivRightTriangle2)
            .background = triangleDrawable

        // Time Range
        timeRangeGroup.findViewById<TextView>(R.id.tvTimeRange)
            .setTextColor(textColor)
        timeRangeGroup.findViewById<ImageView>(R.id.ivRightTriangle3)
            .background = triangleDrawable

        // show_users switch
        showUserSwitch.apply {
            setTextColor(textColor)
            // Re-enables the switch that applyDisabledStyle turned off.
            isEnabled = true
        }
    }

    private fun showSignInPrompt() {
        val root = requireActivity().findViewById<View>(android.R.id.content)
        val msg = requireContext().getString(R.string.widget_config_sign_in_prompt)
        val actionText = requireContext().getString(R.string.login_sign_in)
        val intent = Intent(requireContext(), SplashActivity::class.java)

        // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed or its action is used.
        // Every call builds and shows a new one.
        Snackbar.make(root, msg, Snackbar.LENGTH_INDEFINITE)
            .apply {
                setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)
                // The action opens SplashActivity through the intent built above.
                setAction(actionText) { launchSplash(intent) }
                show()
            }
    }

    private fun launchSplash(intent: Intent) {
        startActivity(intent)
    }

    private fun showNoData() {
        val noData = requireContext().getString(R.string.widget_config_no_data)
        selectedAccountText.text = noData
        selectedKpiText.text = noData
        selectedTimeRangeText.text = noData
        // Like handleNewWidgetConfig, this can fire the switch listener, which then sends
        // updateShowUser(false) if bindListeners ran earlier.
        showUserSwitch.isChecked = false
    }
}
