/*
 * Drives an earnings screen. On creation it selects WEEKLY and starts the summary and
 * interval-report subscriptions; selectMonth later asks for per-day amounts in one calendar month.
 * Each subscription gets four callbacks: data, a message sent to primaryChannel, an error whose
 * message goes to secondaryChannel, and a finished flag. Each subscription is added to scope from
 * BaseViewModel2, and each finished callback recomputes contentReady from four loaded flags. The
 * chosen period is read and saved per user in coroutines on viewModelScope.
 */
package brivobex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.affiliate.earnings.EarningsChartLoader
import app.affiliate.earnings.EarningsReportLoader
import app.affiliate.earnings.EarningsSummaryLoader
import app.common.base.BaseViewModel2
import app.kpi2.BrivoBex
import app.kpi2.ChartEntry
import app.kpi2.DatedAmount
import app.kpi2.Granularity
import app.kpi2.PageTimePeriod
import app.kpi2.PayoutsIntervalData
import app.livedata.SingleLiveEvent
import factories.GetCurrentUserUseCase
import timeperiod.GetSavedTimePeriodUseCase
import timeperiod.SaveTimePeriodUseCase
import io.reactivex.rxjava3.kotlin.addTo
import app.common.rx.addTo
import kotlinx.coroutines.launch
import app.dispatch.DispatcherProvider
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BrivoBexViewModel(
	private val totalsUseCase: EarningsSummaryLoader,
	private val dayIntervalsUseCase: EarningsChartLoader,
	private val intervalDataUseCase: EarningsReportLoader,
	private val saveTimePeriodUseCase: SaveTimePeriodUseCase,
	private val savedTimePeriodUseCase: GetSavedTimePeriodUseCase,
	private val currentUserUseCase: GetCurrentUserUseCase,
	dispatcherProvider: DispatcherProvider
) : BaseViewModel2(dispatcherProvider) {

	val earnings = MutableLiveData<BrivoBex>()
	/**
	 * Recomputed after every finished callback as the AND of all four loaded flags.
	 */
	val contentReady = SingleLiveEvent<Boolean>()
	val dayIntervals = SingleLiveEvent<List<DatedAmount>>()
	val totalEarnings = MutableLiveData<List<DatedAmount>>()
	val totalOrders = MutableLiveData<List<ChartEntry>>()
	val totalConversions = MutableLiveData<List<DatedAmount>>()
	val selectedTimePeriod = SingleLiveEvent<Granularity>()

	/**
	 * Each load method sets its flags to true before subscribing, and the matching finished
	 * callback overwrites them with the value it receives.
	 */
	private var totalsLoaded = false
	private var dayIntervalsLoaded = false
	private var intervalsLoaded = false
	private var intervalDataLoaded = false

	/**
	 * The default is set synchronously before any load, so observers see WEEKLY unless
	 * loadSavedTimePeriod later posts a stored value.
	 */
	init {
		selectedTimePeriod.value = Granularity.WEEKLY

		loadAll()
	}

	private fun loadTotals() {
		totalsLoaded = true

		totalsUseCase.subscribeSummary(
			::postEarnings,
			::postTotalsMessage,
			::postTotalsError,
			::onTotalsFinished
		)
			.addTo(scope)
	}

	private fun postEarnings(data: BrivoBex) {
		earnings.value = data
	}

	private fun postTotalsMessage(message: String) {
		primaryChannel.value = message
	}

	private fun postTotalsError(error: Throwable) {
		secondaryChannel.value = error.message
	}

	private fun onTotalsFinished(finished: Boolean) {
		totalsLoaded = finished
		updateReady()
	}

	/**
	 * Called from selectMonth rather than loadAll; it shares dayIntervalsLoaded with the report
	 * load, so contentReady also follows this request's finished value.
	 */
	private fun fetchDayIntervals(start: Date, end: Date) {
		dayIntervalsLoaded = true

		dayIntervalsUseCase.subscribeChart(
			start,
			end,
			Locale.getDefault(),
			::postDayIntervals,
			::postDayIntervalsMessage,
			::postDayIntervalsError,
			::onDayIntervalsFinished
		)
			.addTo(scope)
	}

	private fun postDayIntervals(data: List<DatedAmount>) {
		dayIntervals.value = data
	}

	private fun postDayIntervalsMessage(message: String) {
		primaryChannel.value = message
	}

	private fun postDayIntervalsError(error: Throwable) {
		secondaryChannel.value = error.message
	}

	private fun onDayIntervalsFinished(finished: Boolean) {
		dayIntervalsLoaded = finished
		updateReady()
	}

	/**
	 * Sets three of the four flags, so together with loadTotals every flag that updateReady checks
	 * is covered.
	 */
	private fun loadIntervalData() {
		dayIntervalsLoaded = true
		intervalsLoaded = true
		intervalDataLoaded = true

		intervalDataUseCase.subscribeReport(
			Locale.getDefault(),
			::postIntervalData,
			::postIntervalMessage,
			::postIntervalDataError,
			::onIntervalDataFinished
		)
			.addTo(scope)
	}

	/**
	 * One report feeds three streams: monthly data goes to totalEarnings, quarterly chart entries
	 * to totalOrders, and yearly data to totalConversions.
	 */
	private fun postIntervalData(data: PayoutsIntervalData) {
		totalEarnings.value = data.monthlyIntervalData
		totalOrders.value = data.quarterlyIntervalData
		totalConversions.value = data.yearlyIntervalData
	}

	private fun postIntervalMessage(message: String) {
		primaryChannel.value = message
	}

	private fun postIntervalDataError(error: Throwable) {
		secondaryChannel.value = error.message
	}

	private fun onIntervalDataFinished(finished: Boolean) {
		dayIntervalsLoaded = finished
		intervalsLoaded = finished
		intervalDataLoaded = finished
		updateReady()
	}

	private fun updateReady() {
		contentReady.value = totalsLoaded &&
				dayIntervalsLoaded &&
				intervalsLoaded &&
				intervalDataLoaded
	}

	/**
	 * Public reload: it subscribes both streams again and sets their flags to true before new
	 * results arrive.
	 */
	fun loadAll() {
		loadTotals()
		loadIntervalData()
	}

	/**
	 * Builds the month's bounds from the item's date. For example, a date in February of a leap
	 * year yields day 1 and day 29, and both ends keep the input's time of day.
	 */
	fun selectMonth(monthItem: DatedAmount) {
		val selectStartDate = with(Calendar.getInstance()) {
			time = monthItem.date
			set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
			time
		}
		val selectEndDate = with(Calendar.getInstance()) {
			time = monthItem.date
			set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
			time
		}

		fetchDayIntervals(selectStartDate, selectEndDate)
	}

	fun loadSavedTimePeriod() {
		viewModelScope.launch {
			val user = currentUserUseCase.loadUsers()
			// consent.password is used as the user key for stored periods. With no user or a null
			// key, WEEKLY is posted without reading storage.
			val userId = user?.consent?.password
			val timePeriod = if (userId != null) {
				savedTimePeriodUseCase.getSavedTimePeriod(
					userId = userId,
					page = PageTimePeriod.AFFILIATE_INCOME
				)
			} else Granularity.WEEKLY

			selectedTimePeriod.postValue(timePeriod)
		}
	}

	fun selectTimePeriod(timePeriod: Granularity) {
		viewModelScope.launch {
			// The value is posted before the user lookup so observers update at once. It is saved
			// only when a user key is found; otherwise the choice is not stored.
			selectedTimePeriod.postValue(timePeriod)
			val user = currentUserUseCase.loadUsers()
			val userId = user?.consent?.password

			if (userId != null) {
				saveTimePeriodUseCase.saveTimePeriod(
					userId = userId,
					page = PageTimePeriod.AFFILIATE_INCOME,
					timePeriod = timePeriod
				)
			}
		}
	}
}
