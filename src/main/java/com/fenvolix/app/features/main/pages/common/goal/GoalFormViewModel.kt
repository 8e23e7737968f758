/*
 * Drives a form for creating or editing a revenue goal for vendor or affiliate users. initialize
 * stores the mode, role and existing goal, then populateForm fills the title, summary rows, time
 * period and input fields from that goal. Each setter stores its value and re-runs validateInputs,
 * which updates saveEnabled and the field error events. save picks the vendor or affiliate path,
 * builds a GoalRequest from the current inputs and hands it to the save subscriber, whose
 * callbacks feed the result and error channels. initialize must run before any other call, because
 * the other methods read the lateinit mode and userRole.
 */
package com.fenvolix.app.features.main.pages.common.goal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.base.BaseViewModel2
import app.dispatch.DispatcherProvider
import app.common.rx.Disposables
import app.common.util.MoneyFormatter
import app.kpi2.Goal
import app.kpi2.UserInput.UserRole
import app.kpi2.UserInput.UserRole as Role
import app.livedata.SingleLiveEvent
import app.model.goal.GoalInfo
import request.GoalRequest
import app.report.provider.RevenueGoalsSaveSubscriber
import app.session.CurrencyManager
import com.fenvolix.fenvolix_jasmine.R
import resources.ResourceProvider
import app.common.util.fromCurrency

class GoalFormViewModel(
    private val resources: ResourceProvider,
    private val revenueGoalsUseCase: RevenueGoalsSaveSubscriber,
    currencyManager: CurrencyManager,
    dispatchers: DispatcherProvider
) : BaseViewModel2(dispatchers) {

    enum class GoalMode {
        CREATE,
        EDIT
    }

    val currencySymbol = currencyManager.fetchCurrency().fromCurrency().symbol

    /**
     * Set only by initialize. Reading this or userRole before initialize throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mode: GoalMode
    private lateinit var userRole: Role
    /**
     * Null when there is no existing goal to show. The rows list is then empty, and the inputs and
     * time period start unset, so saving stays disabled.
     */
    private var revenueGoal: GoalInfo? = null

    private val _title = MutableLiveData<String>()
    val title: LiveData<String> = _title

    private val _rows = MutableLiveData<List<Pair<String, String>>>()
    val rows: LiveData<List<Pair<String, String>>> = _rows

    private val _timePeriod = MutableLiveData<Goal.Horizon>()

    // Selector position: 1 for a year from now, 0 otherwise
    val timePeriodPosition: Int get() = if (_timePeriod.value == Goal.Horizon.YEAR_FROM_NOW) 1 else 0

    private val _saveEnabled = MutableLiveData(true)
    val saveEnabled: LiveData<Boolean> = _saveEnabled

    private val _revenueError = SingleLiveEvent<String>()
    val revenueError: LiveData<String> = _revenueError

    private val _averageOrderValueError = SingleLiveEvent<String>()
    val averageOrderValueError: LiveData<String> = _averageOrderValueError

    private val _revenueInput = MutableLiveData<String>()
    val revenueInput: LiveData<String> = _revenueInput

    private val _averageOrderValueInput = MutableLiveData<String>()
    val averageOrderValueInput: LiveData<String> = _averageOrderValueInput

    private val _saveResult = SingleLiveEvent<Boolean>()
    val saveResult: LiveData<Boolean> = _saveResult

    private val _closeEvent = SingleLiveEvent<Unit>()
    val closeEvent: LiveData<Unit> = _closeEvent

    private val _infoEvent = SingleLiveEvent<Unit>()
    val infoEvent: LiveData<Unit> = _infoEvent

    /**
     * Title, rows and inputs are set before validateInputs runs, so the first validation already
     * sees the prefilled values.
     */
    private fun populateForm() {
        _title.value = if (mode == GoalMode.CREATE) {
            resources.getString(R.string.goal_create_title)
        } else {
            resources.getString(R.string.goal_edit_title)
        }

        // Only VENDOR and AFFILIATE get summary rows. Any other role, or a null goal, gives an
        // empty list.
        _rows.value = revenueGoal?.let {
            when (userRole) {
                Role.VENDOR -> {
                    buildVendorRows(it)
                }
                Role.AFFILIATE -> {
                    buildAffiliateRows(it)
                }
                else -> emptyList()
            }
        } ?: emptyList()
        if (userRole == Role.AFFILIATE) {
            _infoEvent.clear()
        }
        _timePeriod.value = revenueGoal?.timePeriod
        revenueGoal?.let {
            // toInt truncates the stored revenue, so 1500.75 is shown as "1500" in the input.
            _revenueInput.value = it.yearlyRevenue.toInt().toString()
            _averageOrderValueInput.value = it.averageOrderValue.toString()
        }
        validateInputs()
    }

    /**
     * Public entry point. Assigning userRole before populateForm is required, because populateForm
     * and validateInputs branch on it.
     */
    fun initialize(mode: GoalMode, userRole: Role, revenueGoal: GoalInfo?) {
        this.mode = mode
        this.userRole = userRole
        this.revenueGoal = revenueGoal
        populateForm()
    }

    /**
     * Starts from the four base rows and inserts at fixed indices. Average order value goes to
     * index 3 and daily transactions to index 4. That pushes days left from index 3 to index 5, so
     * it stays last.
     */
    private fun buildVendorRows(vendor: GoalInfo): MutableList<Pair<String, String>> =
        buildBaseRows(vendor).apply {
            add(
                3,
                resources.getString(R.string.goal_plan_avg_order_value) to MoneyFormatter.formatMoney(
                    vendor.averageOrderValue
                )
            )
            add(
                4,
                resources.getString(R.string.goal_plan_daily_transactions) to
                        vendor.dailyTransactions.toString()
            )
        }

    /**
     * Inserts calculated clicks at index 3. Days left moves to index 4 and stays the final row.
     */
    private fun buildAffiliateRows(vendor: GoalInfo): MutableList<Pair<String, String>> =
        buildBaseRows(vendor).apply {
            add(
                3,
                resources.getString(R.string.affiliate_calculated_clicks_goal) to MoneyFormatter.formatCount(
                    vendor.clicks
                )
            )
        }

    /**
     * Yields exactly four rows in the order yearly, monthly and daily revenue, then days left. The
     * inserts in the role builders depend on this order.
     */
    private fun buildBaseRows(vendor: GoalInfo): MutableList<Pair<String, String>> =
        mutableListOf<Pair<String, String>>().apply {
            add(
                resources.getString(R.string.goal_plan_yearly_revenue) to MoneyFormatter.formatMoney(
                    vendor.yearlyRevenue
                )
            )
            add(
                resources.getString(R.string.goal_plan_monthly_revenue) to MoneyFormatter.formatMoney(
                    vendor.monthlyRevenue
                )
            )
            add(
                resources.getString(R.string.goal_plan_daily_revenue) to MoneyFormatter.formatMoney(
                    vendor.dailyRevenue
                )
            )
            add(
                resources.getString(R.string.goal_plan_days_left) to resources.formatString(
                    R.string.calculated_goal_days,
                    vendor.daysLeft
                )
            )
        }

    fun setAverageOrderValue(value: String) {
        _averageOrderValueInput.value = value
        validateInputs()
    }

    fun setRevenue(value: String) {
        _revenueInput.value = value
        validateInputs()
    }

    /**
     * Any role other than VENDOR takes the affiliate path.
     */
    fun save() {
        if (userRole == Role.VENDOR) {
            saveVendorGoal()
        } else {
            saveAffiliateGoal()
        }
    }

    fun setTimePeriod(timePeriod: Goal.Horizon) {
        _timePeriod.value = timePeriod
        validateInputs()
    }

    /**
     * Revenue and a chosen time period are always required, and average order value is required
     * only for VENDOR. An error text appears only when a field is non-blank and invalid. An empty
     * field disables saving without showing a message.
     */
    private fun validateInputs() {
        val revenueValid = isValidAmount(_revenueInput.value)
        val aovValid = isValidAmount(_averageOrderValueInput.value)

        var canSave = revenueValid && _timePeriod.value != null

        if (userRole == Role.VENDOR) {
            canSave = canSave && aovValid
        }

        _revenueError.value =
            if (!revenueValid && !_revenueInput.value.isNullOrBlank()) resources.getString(R.string.goal_size_error) else null

        _averageOrderValueError.value =
            if (!aovValid && !_averageOrderValueInput.value.isNullOrBlank()) resources.getString(R.string.goal_size_error) else null

        _saveEnabled.value = canSave
    }

    /**
     * Non-numeric or null text fails. Otherwise only the upper bound is checked: "999999999"
     * passes, while "1000000000" or "1E9" fails.
     */
    private fun isValidAmount(s: String?): Boolean {
        val value = s?.toDoubleOrNull() ?: return false
        return value < 1E9
    }

    /**
     * Values are re-read from the input LiveData at save time. The time period is sent as its
     * Horizon id.
     */
    private fun saveVendorGoal() {
        val revenue = _revenueInput.value?.toDoubleOrNull()
        val aov = _averageOrderValueInput.value?.toDoubleOrNull()
        val timePeriod = _timePeriod.value?.id

        val request = GoalRequest(
            yearlyRevenueLimit = revenue,
            aovAmount = aov,
            timePeriod = timePeriod
        )

        // Field errors go to primaryChannel and general failures send their message to
        // secondaryChannel. Each outcome also posts a boolean to saveResult. The subscription is
        // registered against the view model's scope.
        Disposables.add(
            revenueGoalsUseCase.save(
                request = request,
                isAffiliate = false,
                onSuccess = { _closeEvent.clear() },
                onFieldErrorDialog = { primaryChannel.value = it },
                onError = { secondaryChannel.value = it.message },
                onChanged = { success -> _saveResult.value = success }
            ),
            scope
        )
    }

    /**
     * Same flow as the vendor save, except aovAmount is always null and isAffiliate is true. The
     * average order value input is ignored here even if it was filled in.
     */
    private fun saveAffiliateGoal() {
        val revenue = _revenueInput.value?.toDoubleOrNull()
        val timePeriod = _timePeriod.value?.id

        val request = GoalRequest(
            yearlyRevenueLimit = revenue,
            aovAmount = null,
            timePeriod = timePeriod
        )

        Disposables.add(
            revenueGoalsUseCase.save(
                request = request,
                isAffiliate = true,
                onSuccess = { _closeEvent.clear() },
                onFieldErrorDialog = { primaryChannel.value = it },
                onError = { secondaryChannel.value = it.message },
                onChanged = { success -> _saveResult.value = success }
            ),
            scope
        )
    }
}
