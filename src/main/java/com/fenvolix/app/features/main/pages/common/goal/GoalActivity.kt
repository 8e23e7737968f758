/*
 * Shows a form for creating or editing a goal, with a yearly revenue field, an average order value
 * field, a time-period spinner, a list of plan rows, and save and close buttons. Intent extras go
 * to the view model first. After that, each text edit and spinner choice is sent to the view
 * model. The view model's LiveData values then drive field text, errors, hints, progress, the plan
 * list and closing. The view model must be assigned before `onCreate` runs, because `onCreate`
 * reads `currencySymbol` straight away.
 */
package com.fenvolix.app.features.main.pages.common.goal

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.common.base.BaseActivity
import com.fenvolix.app.common.arch.binding.rootViewOf
import com.fenvolix.app.common.arch.binding.viewBinding
import app.databinding.GoalSettingsBinding
import com.fenvolix.app.features.main.pages.common.goal.GoalFormViewModel.GoalMode
import com.fenvolix.fenvolix_jasmine.R
import app.kpi2.Goal.Horizon as GoalHorizon
import app.kpi2.UserInput.UserRole
import app.model.goal.GoalInfo
import app.common.util.addAfterTextChangedListener
import app.common.util.applyBottomInsetPadding
import app.common.util.applyTopInsetPadding
import app.common.util.observeWith

class GoalActivity : BaseActivity() {

    /**
     * The binding is built by `ViewBindingFactory`, which binds `GoalSettingsBinding` to the
     * activity's root view.
     */
    private val binding by viewBinding(ViewBindingFactory())

    /**
     * This is a `lateinit` property, so reading it before it is assigned throws
     * `UninitializedPropertyAccessException`, and `onCreate` reads it right away.
     */
    lateinit var viewModel: GoalFormViewModel

    /**
     * These strings are built in `onCreate` and hold the currency symbol. The hint form is shown
     * while a field is empty and the title form once it has text, so they must be set before the
     * listeners or `updateInputHints` read them.
     */
    private lateinit var hintYearRevenue: String
    private lateinit var titleYearRevenue: String
    private lateinit var hintAvgOrderValue: String
    private lateinit var titleAvgOrderValue: String
    private var timePeriodHint: String? = null
    private var timePeriodTitle: String? = null

    override val layoutResId: Int get() = R.layout.activity_create_edit_goal

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Edge-to-edge is turned on before the inset padding is applied to the toolbar and
        // container.
        enableEdgeToEdge()
        binding.toolbar.applyTopInsetPadding()
        binding.containerGoal.applyBottomInsetPadding()

        val currencySymbol = viewModel.currencySymbol
        hintYearRevenue = getString(R.string.goal_year_revenue_hint, currencySymbol)
        titleYearRevenue = getString(R.string.goal_year_revenue_title, currencySymbol)
        hintAvgOrderValue = getString(R.string.goal_average_order_hint, currencySymbol)
        titleAvgOrderValue = getString(R.string.goal_average_order_title, currencySymbol)
        timePeriodHint = getString(R.string.goal_time_period_hint)
        timePeriodTitle = getString(R.string.goal_time_period_title)

        // Extras are read before the spinner is set up, because `setupSpinner` takes its starting
        // position from `viewModel.timePeriodPosition`.
        readIntentExtras()

        // Only positions 0 and 1 of this array map to a horizon in `setupTimePeriodSpinner`, and
        // selecting any later entry is ignored.
        val timePeriods = resources.getStringArray(R.array.time_periods)
        setupSpinner(timePeriods, viewModel.timePeriodPosition)

        bindListeners()
        observeViewModel()
        // The text-change listeners only fire when the text changes, so the hints for text already
        // in the fields are set here once.
        updateInputHints()
    }

    private fun observeViewModel() =
        with(binding) {
            viewModel.title.observe(this@GoalActivity) {
                buttonGoalTitle.text = it
            }

            // When the list is empty the container is hidden, but the empty list is still passed
            // to `renderGoalPlan`, which adds nothing.
            viewModel.rows.observe(this@GoalActivity) { rows ->
                containerGoalPlan.isGone = rows.isEmpty()
                renderGoalPlan(rows)
            }

            // Any emission hides the average order value field, and the value it carries is not
            // read.
            viewModel.infoEvent.observe(this@GoalActivity) {
                inputLayoutAverageOrderValue.isVisible = false
            }

            // `true` shows the progress view and `false` hides it.
            viewModel.saveResult.observe(this@GoalActivity) { inProgress ->
                viewProgress.isVisible = inProgress
            }

            // This is the success path: the caller gets `RESULT_OK`, while the close button
            // returns `RESULT_CANCELED`.
            viewModel.closeEvent.observe(this@GoalActivity) {
                setResult(RESULT_OK)
                finish()
            }

            // Only push text back into the fields when it differs, to avoid feedback loops with the text listeners.
            viewModel.revenueInput.observeWith(this@GoalActivity) { text ->
                if (editTextYearlyRevenueGoal.text.toString() != text) {
                    editTextYearlyRevenueGoal.setText(text)
                }
            }
            viewModel.averageOrderValueInput.observeWith(this@GoalActivity) { text ->
                if (editTextAverageOrderValue.text.toString() != text) {
                    editTextAverageOrderValue.setText(text)
                }
            }

            viewModel.saveEnabled.observe(this@GoalActivity) { isEnabled ->
                buttonSaveGoal.isEnabled = isEnabled
            }
            viewModel.revenueError.observe(this@GoalActivity) { error ->
                inputLayoutYearlyRevenueGoal.error = error
            }
            viewModel.averageOrderValueError.observe(this@GoalActivity) { error ->
                inputLayoutAverageOrderValue.error = error
            }
            // A refused save: the server's message, or a general one for other failures.
            viewModel.primaryLiveData.observe(this@GoalActivity) { showSnackbar(it) }
            // The value this LiveData carries is ignored, and a fixed "service unavailable" string
            // is shown instead.
            viewModel.secondaryLiveData.observe(this@GoalActivity) { showSnackbar(getString(R.string.error_service_unavailable)) }
        }

    private fun bindListeners() {
        binding.buttonGoalClose.setOnClickListener { onCancelClick(this) }

        // Each edit sends the full text to the view model and swaps the label. For example, typing
        // "5" into an empty field switches the hint text to the title text, and clearing it
        // switches back.
        binding.editTextYearlyRevenueGoal.addAfterTextChangedListener {
            viewModel.setRevenue(it.toString())
            binding.inputLayoutYearlyRevenueGoal.hint =
                if (it.isEmpty()) hintYearRevenue else titleYearRevenue
        }
        binding.editTextAverageOrderValue.addAfterTextChangedListener {
            viewModel.setAverageOrderValue(it.toString())
            binding.inputLayoutAverageOrderValue.hint =
                if (it.isEmpty()) hintAvgOrderValue else titleAvgOrderValue
        }

        setupTimePeriodSpinner()
        binding.buttonSaveGoal.setOnClickListener { onSubmitClick(this) }
    }

    private fun setupTimePeriodSpinner() {
        binding.spinnerGoalPeriod.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    // Position 0 maps to end of year and 1 to a year from now. Any other position
                    // returns early, so `setTimePeriod` is not called.
                    val horizon = when (position) {
                        0 -> GoalHorizon.END_OF_YEAR
                        1 -> GoalHorizon.YEAR_FROM_NOW
                        else -> return
                    }
                    viewModel.setTimePeriod(horizon)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
    }

    /**
     * Both the mode and the role must be present and of the expected type, or `initialize` is
     * skipped entirely. The goal info is optional and is passed as `null` when it is absent.
     */
    private fun readIntentExtras() {
        val mode = intent.getSerializableExtra(EXTRA_GOAL_MODE) as? GoalMode
        val userRole = intent.getSerializableExtra(EXTRA_USER_ROLE) as? UserRole
        val goalInfo = intent.getParcelableExtra<GoalInfo>(EXTRA_GOAL_INFO)
        if (mode != null && userRole != null) {
            viewModel.initialize(mode, userRole, goalInfo)
        }
    }

    private fun updateInputHints() {
        binding.inputLayoutYearlyRevenueGoal.hint =
            if (binding.editTextYearlyRevenueGoal.text.isNullOrEmpty()) {
                hintYearRevenue
            } else {
                titleYearRevenue
            }

        binding.inputLayoutAverageOrderValue.hint =
            if (binding.editTextAverageOrderValue.text.isNullOrEmpty()) {
                hintAvgOrderValue
            } else {
                titleAvgOrderValue
            }
    }

    private fun setupSpinner(strings: Array<String>, selectedPosition: Int) {
        val adapter =
            object :
                ArrayAdapter<String>(
                    this,
                    android.R.layout.simple_spinner_dropdown_item,
                    strings,
                ) {
                // `getView` draws the collapsed spinner, not the dropdown rows. Its left padding
                // of 8 is in pixels, because `setPadding` takes pixels.
                override fun getView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup,
                ): View {
                    val view = super.getView(position, convertView, parent)
                    // Narrow left padding for the selected item.
                    view.setPadding(8, view.paddingTop, view.paddingRight, view.paddingBottom)
                    return view
                }
            }
        binding.spinnerGoalPeriod.apply {
            this.adapter = adapter
            setSelection(selectedPosition)
        }
    }

    /**
     * Each pair becomes one inflated row, with the first value as the label and the second as the
     * value. A divider is added after every row except the last, so three pairs add five child
     * views. Rows are added to whatever the container already holds.
     */
    private fun renderGoalPlan(data: List<Pair<String, String>>) {
        val inflater = LayoutInflater.from(this)
        data.forEachIndexed { index, pair ->
            val goalPlanView =
                inflater.inflate(
                    R.layout.item_goal_plan,
                    binding.containerGoalPlan,
                    false,
                )

            goalPlanView.findViewById<TextView>(R.id.textViewGoalPlanLabel).text = pair.first
            goalPlanView.findViewById<TextView>(R.id.textViewGoalPlanValue).text = pair.second

            binding.containerGoalPlan.addView(goalPlanView)

            // Divider between rows, none after the last one.
            if (index != data.lastIndex) {
                // The divider fills the container's width and its height comes from a dimension
                // resource.
                val dividerHeight =
                    resources.getDimensionPixelSize(R.dimen.divider_goal_view_height)
                val divider =
                    View(this).apply {
                        background = getDrawable(R.drawable.bg_view_goal_plan_divider)
                        layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                dividerHeight,
                            )
                    }
                binding.containerGoalPlan.addView(divider)
            }
        }
    }

    private fun enableEdgeToEdge() {
        window?.let {
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // This assignment replaces every system UI visibility flag. In day mode it asks for
            // dark status-bar icons, and in night mode it clears that request.
            it.decorView.systemUiVisibility =
                if (isNightMode()) View.SYSTEM_UI_FLAG_VISIBLE else View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * The night bits of `uiMode` are masked out and compared with `UI_MODE_NIGHT_YES`, so an
     * undefined night mode counts as day.
     */
    private fun isNightMode(): Boolean =
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES

    /**
     * This is a function object that the `viewBinding` delegate can call with the activity to
     * produce its binding.
     */
    class ViewBindingFactory : (ComponentActivity) -> GoalSettingsBinding {
        override fun invoke(activity: ComponentActivity): GoalSettingsBinding =
            GoalSettingsBinding.bind(activity.rootViewOf())
    }

    companion object {

        /**
         * These keys are shared by `createIntent`, which writes them, and `readIntentExtras`,
         * which reads them.
         */
        private const val EXTRA_GOAL_MODE = "goal_mode"
        private const val EXTRA_USER_ROLE = "goal_user_role"
        private const val EXTRA_GOAL_INFO = "goal_info"

        /**
         * The mode and role are required, and `readIntentExtras` ignores the launch unless both
         * arrive. `goalInfo` may be `null` when there is no existing goal to pass.
         */
        fun createIntent(
            context: Context,
            mode: GoalMode,
            userRole: UserRole,
            goalInfo: GoalInfo?,
        ): Intent {
            return Intent(context, GoalActivity::class.java).apply {
                putExtra(EXTRA_GOAL_MODE, mode)
                putExtra(EXTRA_USER_ROLE, userRole)
                putExtra(EXTRA_GOAL_INFO, goalInfo)
            }
        }

        fun create(
            context: Context,
            mode: GoalMode,
            userRole: UserRole,
            goalInfo: GoalInfo?,
        ): Intent = createIntent(context, mode, userRole, goalInfo)

        /**
         * This leaves with `RESULT_CANCELED` and does not ask the view model for anything.
         */
        private fun onCancelClick(activityContext: GoalActivity) =
            with(activityContext) {
                setResult(RESULT_CANCELED)
                finish()
            }

        /**
         * This only starts the save. Progress, validation, refusal and closing all come back
         * through the view model's LiveData observed in `observeViewModel`.
         */
        private fun onSubmitClick(activityContext: GoalActivity) =
            with(activityContext) {
                viewModel.save()
            }
    }
}
