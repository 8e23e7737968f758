/*
 * Turns one widget load into something drawable. The loaded DomainKPIDataWrapper and any
 * WidgetException sit in a WidgetLayoutBuilder, and build() picks the InteractorState subtype for
 * the KPI type. It hands that state the field the type reads, plus the interactor, the wide flag
 * and the user fields. makeWidgetView() then returns the state's RemoteViewsHolder delegate, and
 * updateWidget() on that holder creates the RemoteViews, so the chain runs build, makeWidgetView,
 * updateWidget. An error or missing data sends build to InvalidInteractorState, and the two
 * getters apply the same test to decide whether a load succeeded.
 */
package checkout.state

import app.kpi2.Amount
import app.kpi2.Average
import app.kpi2.BrivoBex
import app.kpi2.CountValue
import app.kpi2.DomainKPIDataWrapper
import app.kpi2.GoalProgress
import app.kpi2.PayoutMetric
import app.kpi2.Percent
import app.kpi2.ProgressData
import app.kpi2.Revenue
import app.shop.model.ShopPerformanceRatesWithViews
import app.shop.model.ShopSalesProductsAndRefunds
import com.fenvolix.domain.models.widget.KpiType
import com.fenvolix.domain.models.widget.WidgetException
import comparison.ComparisonPair
import region.Region
import java.util.Currency
import android.widget.RemoteViews
import app.widget2.RemoteViewsHolder
import com.fenvolix.domain.models.widget.KpiType.*

/**
 * The result of loading one KPI widget: the loaded data ([state]) or, when loading failed, only the
 * [error]; the named constructor takes the same fields as [DomainKPIDataWrapper].
 */
class WidgetLayoutBuilder(val state: DomainKPIDataWrapper?, val error: WidgetException?) {

    // Every KPI field defaults to null, so a caller names type, showUser, userFullName, userRegion
    // and error, which have no default, plus only the fields its KPI fills. The same error goes
    // both into the wrapper and into this builder's own error. A non-null error makes build() show
    // the error widget even though state is then non-null: a load with type VendorDailyIncome,
    // vendorDailyIncome set and an error still yields InvalidInteractorState.
    constructor(
        type: KpiType, executiveDailyIncome: Revenue? = null,
        executiveMonthlyIncome: Revenue? = null, executiveYearlyIncome: Revenue? = null,
        executiveRevenueGoals: ProgressData? = null, executiveDailyTransactions: Revenue? = null,
        performanceConversionRate: ComparisonPair<*>? = null,
        performanceCustomers: ComparisonPair<*>? = null,
        performanceNetIncome: ComparisonPair<*>? = null,
        performanceIncomeFromAffiliates: ComparisonPair<*>? = null,
        performanceCancellationRate: ComparisonPair<*>? = null,
        performanceSalesPageViews: ComparisonPair<*>? = null,
        subscriptionProductsRecurringNetIncome: ComparisonPair<*>? = null,
        subscriptionActiveSubscriptions: ComparisonPair<*>? = null,
        subscriptionGainedSubscriptions: ComparisonPair<*>? = null,
        subscriptionLostSubscriptions: ComparisonPair<*>? = null,
        subscriptionCurrentActiveTrials: ComparisonPair<*>? = null,
        subscriptionChurnRate: ComparisonPair<*>? = null, salesUnitsSold: ComparisonPair<*>? = null,
        salesUnitsLost: ComparisonPair<*>? = null, salesAverageOrder: ComparisonPair<*>? = null,
        customersAverageLifespan: Percent? = null,
        customersAveragePurchaseFrequency: Amount? = null,
        customersAverageLifetimeValue: ComparisonPair<*>? = null,
        customersActiveInLastYear: CountValue? = null,
        customersAverageTimeBetweenOrders: Average? = null,
        affiliatesNetRevenueChart: ComparisonPair<*>? = null,
        affiliatesUnitsSold: ComparisonPair<*>? = null,
        affiliatesUnitsLost: ComparisonPair<*>? = null, vendorTotalIncome: BrivoBex? = null,
        vendorMonthlyIncome: BrivoBex? = null, vendorDailyIncome: BrivoBex? = null,
        vendorWeeklyIncome: BrivoBex? = null, vendorYearlyIncome: BrivoBex? = null,
        vendorTotalPayouts: PayoutMetric? = null, vendorMonthlyPayouts: PayoutMetric? = null,
        vendorDailyPayouts: PayoutMetric? = null, vendorWeeklyPayouts: PayoutMetric? = null,
        vendorYearlyPayouts: PayoutMetric? = null, affiliateExecutiveDailyIncome: Revenue? = null,
        affiliateExecutiveMonthlyIncome: Revenue? = null,
        affiliateExecutiveYearlyIncome: Revenue? = null,
        affiliateExecutiveLinkClicks: GoalProgress? = null,
        affiliateExecutiveDaysPassed: ProgressData? = null, affiliateTotalIncome: BrivoBex? = null,
        affiliateMonthlyIncome: BrivoBex? = null, affiliateDailyIncome: BrivoBex? = null,
        affiliateWeeklyIncome: BrivoBex? = null, affiliateYearlyIncome: BrivoBex? = null,
        affiliateTotalPayouts: PayoutMetric? = null, affiliateMonthlyPayouts: PayoutMetric? = null,
        affiliateDailyPayouts: PayoutMetric? = null, affiliateWeeklyPayouts: PayoutMetric? = null,
        affiliateYearlyPayouts: PayoutMetric? = null,
        affiliatePerformanceNetIncome: ComparisonPair<*>? = null,
        affiliatePerformancePayouts: ComparisonPair<*>? = null,
        affiliatePerformanceLinkClicks: ComparisonPair<*>? = null,
        affiliatePerformanceClickEarnings: ComparisonPair<*>? = null, shopId: Int? = null,
        shopSalesData: ShopSalesProductsAndRefunds? = null,
        shopPerformanceNetIncome: ComparisonPair<*>? = null,
        shopPerformanceCustomers: ComparisonPair<*>? = null,
        shopPerformanceRatesWithViews: ShopPerformanceRatesWithViews? = null,
        currency: Currency? = null, showUser: Boolean, userFullName: String?, userRegion: Region?,
        error: WidgetException?
    ) : this(
        DomainKPIDataWrapper(
            type, executiveDailyIncome, executiveMonthlyIncome, executiveYearlyIncome,
            executiveRevenueGoals, executiveDailyTransactions, performanceConversionRate,
            performanceCustomers, performanceNetIncome, performanceIncomeFromAffiliates,
            performanceCancellationRate, performanceSalesPageViews,
            subscriptionProductsRecurringNetIncome, subscriptionActiveSubscriptions,
            subscriptionGainedSubscriptions, subscriptionLostSubscriptions,
            subscriptionCurrentActiveTrials, subscriptionChurnRate, salesUnitsSold, salesUnitsLost,
            salesAverageOrder, customersAverageLifespan, customersAveragePurchaseFrequency,
            customersAverageLifetimeValue, customersActiveInLastYear,
            customersAverageTimeBetweenOrders, affiliatesNetRevenueChart, affiliatesUnitsSold,
            affiliatesUnitsLost, vendorTotalIncome, vendorMonthlyIncome, vendorDailyIncome,
            vendorWeeklyIncome, vendorYearlyIncome, vendorTotalPayouts, vendorMonthlyPayouts,
            vendorDailyPayouts, vendorWeeklyPayouts, vendorYearlyPayouts,
            affiliateExecutiveDailyIncome, affiliateExecutiveMonthlyIncome,
            affiliateExecutiveYearlyIncome, affiliateExecutiveLinkClicks,
            affiliateExecutiveDaysPassed, affiliateTotalIncome, affiliateMonthlyIncome,
            affiliateDailyIncome, affiliateWeeklyIncome, affiliateYearlyIncome,
            affiliateTotalPayouts, affiliateMonthlyPayouts, affiliateDailyPayouts,
            affiliateWeeklyPayouts, affiliateYearlyPayouts, affiliatePerformanceNetIncome,
            affiliatePerformancePayouts, affiliatePerformanceLinkClicks,
            affiliatePerformanceClickEarnings, shopId, shopSalesData, shopPerformanceNetIncome,
            shopPerformanceCustomers, shopPerformanceRatesWithViews, currency, showUser,
            userFullName, userRegion, error
        ), error
    )

    /** Time of this load when it succeeded; a failed load gives null, which keeps the stored time. */
    fun getLastSuccessTriggerTime(): Long? =
        if (state != null && error == null) System.currentTimeMillis() else null

    /** Without data (a failed load) the widget keeps waiting for the next successful run. */
    fun getLoadingIndicatorVisibility(): Boolean = state == null || error != null

    /**
     * Picks the widget state for the loaded KPI: a failed load, or a load without data, shows the
     * error widget; a shop KPI with a shop id reads the shop fields, any other KPI its own field.
     */
    @Suppress("UNCHECKED_CAST")
    fun build(interactor: WidgetInteractor, wide: Boolean): InteractorState {
        val data = state
        // A builder from getErrorKpiLayout(e) has state null and error e, and gets
        // InvalidInteractorState carrying e. A builder with state null and error null falls back
        // to RequiredDataNullException, so the error state always receives a non-null exception.
        if (data == null || error != null)
            return InteractorState.InvalidInteractorState(
                interactor, wide, error ?: WidgetException.RequiredDataNullException()
            )
        // These four are read once and handed to the states below. Currency goes only to the
        // states whose constructor takes it; the three user fields go to every state.
        val currency = data.currency
        val show = data.showUser
        val name = data.userFullName
        val region = data.userRegion
        // The shop branch needs both a shop id and a type listed by KpiType.shopKpis(). It covers
        // six types and returns from inside the when; any other listed type hits else and falls
        // through to the general when. Without a shop id the same types read the non-shop fields
        // instead. If SalesUnitsSold is listed, shopId 7 gives SalesUnitsSoldState over
        // shopSalesData, while shopId null gives UnitsSoldState over salesUnitsSold.
        if (data.shopId != null && data.type in KpiType.shopKpis()) when (data.type) {
            // All three sales states receive the same shopSalesData object; only the average-order
            // state also gets the currency.
            SalesUnitsSold -> return InteractorState.SalesUnitsSoldState(interactor, wide, data.shopSalesData, show, name, region)
            SalesUnitsLost -> return InteractorState.SalesUnitsRefundedState(interactor, wide, data.shopSalesData, show, name, region)
            SalesAverageOrder -> return InteractorState.SalesAverageOrderValueState(interactor, wide, data.shopSalesData, currency, show, name, region)
            // Shop net income and customers reuse RevenueState and CustomersState from the general
            // branch, fed from the shop fields instead of performanceNetIncome and
            // performanceCustomers.
            PerformanceNetIncome -> return InteractorState.RevenueState(interactor, wide, data.shopPerformanceNetIncome, currency, show, name, region)
            PerformanceCustomers -> return InteractorState.CustomersState(interactor, wide, data.shopPerformanceCustomers, show, name, region)
            // The shop cancellation rate comes from the rates-with-views object through
            // RatesCancellationRateState, not from performanceCancellationRate through
            // CancellationRateState.
            PerformanceCancellationRate -> return InteractorState.RatesCancellationRateState(interactor, wide, data.shopPerformanceRatesWithViews, show, name, region)
            else -> Unit
        }
        // Read once because the four shop rate and view types at the end of the when all receive
        // this same object.
        val rates = data.shopPerformanceRatesWithViews
        // This when is used as an expression with no else, so it must cover every KpiType; adding
        // a type fails to compile until it gets a branch here. The six types the shop branch
        // returns for are listed again here for loads without a shop id.
        return when (data.type) {
            // Each executive income state receives its Revenue field and the currency; daily
            // transactions gets no currency.
            ExecutiveDailyIncome -> InteractorState.DailyIncomeState(interactor, wide, data.executiveDailyIncome, currency, show, name, region)
            ExecutiveMonthlyIncome -> InteractorState.MonthlyRevenueState(interactor, wide, data.executiveMonthlyIncome, currency, show, name, region)
            ExecutiveYearlyIncome -> InteractorState.YearlyRevenueState(interactor, wide, data.executiveYearlyIncome, currency, show, name, region)
            // ExecutiveAverageOrderValue and ExecutiveDaysElapsed both read executiveRevenueGoals;
            // only the first also gets the currency.
            ExecutiveAverageOrderValue -> InteractorState.AverageOrderValueCardState(interactor, wide, data.executiveRevenueGoals, currency, show, name, region)
            ExecutiveDailyTransactions -> InteractorState.DailyTransactionsState(interactor, wide, data.executiveDailyTransactions, show, name, region)
            ExecutiveDaysElapsed -> InteractorState.DaysSinceGoalStartState(interactor, wide, data.executiveRevenueGoals, show, name, region)

            // Conversion rate, customers and cancellation rate pass no currency; net income and
            // net income from affiliates do.
            PerformanceConversionRate -> InteractorState.ConversionRateState(interactor, wide, data.performanceConversionRate, show, name, region)
            PerformanceCustomers -> InteractorState.CustomersState(interactor, wide, data.performanceCustomers, show, name, region)
            PerformanceNetIncome -> InteractorState.RevenueState(interactor, wide, data.performanceNetIncome, currency, show, name, region)
            PerformanceNetIncomeFromAffiliates -> InteractorState.AffiliateNetRevenueState(interactor, wide, data.performanceIncomeFromAffiliates, currency, show, name, region)
            PerformanceCancellationRate -> InteractorState.CancellationRateState(interactor, wide, data.performanceCancellationRate, show, name, region)
            // These casts only fix the generic argument of ComparisonPair. With erasure they check
            // nothing about the element type at run time, which is why build suppresses
            // UNCHECKED_CAST. A wrong element type surfaces later, when the state reads the
            // values.
            PerformanceTotalNumberOfSalesPageViews -> InteractorState.TotalSalesKpiState(interactor, wide, data.performanceSalesPageViews as ComparisonPair<app.report.model.PageViewsMetric>?, show, name, region)

            SubscriptionProductsRecurringNetIncome -> InteractorState.NetSalesState(interactor, wide, data.subscriptionProductsRecurringNetIncome, currency, show, name, region)
            SubscriptionActiveSubscriptions -> InteractorState.ActiveSubscriptionsState(interactor, wide, data.subscriptionActiveSubscriptions as ComparisonPair<app.metrics.SubscriptionMetric>?, show, name, region)
            // Gained and lost subscriptions pass their pairs untyped, unlike active subscriptions,
            // trials and churn rate, which are cast.
            SubscriptionGainedSubscriptions -> InteractorState.AverageSessionState(interactor, wide, data.subscriptionGainedSubscriptions, show, name, region)
            SubscriptionLostSubscriptions -> InteractorState.RefundRateState(interactor, wide, data.subscriptionLostSubscriptions, show, name, region)
            SubscriptionCurrentActiveTrials -> InteractorState.CurrentTrialsState(interactor, wide, data.subscriptionCurrentActiveTrials as ComparisonPair<app.metrics.SubscriptionMetric>?, show, name, region)
            SubscriptionChurnRate -> InteractorState.ChurnRateState(interactor, wide, data.subscriptionChurnRate as ComparisonPair<app.metrics.ChurnMetric>?, show, name, region)

            // The three sales KPIs cast their pairs to CountValue or MoneyValue elements; only the
            // average order gets the currency.
            SalesUnitsSold -> InteractorState.UnitsSoldState(interactor, wide, data.salesUnitsSold as ComparisonPair<app.kpi2.CountValue>?, show, name, region)
            SalesUnitsLost -> InteractorState.UnitsRefundedState(interactor, wide, data.salesUnitsLost as ComparisonPair<app.kpi2.CountValue>?, show, name, region)
            SalesAverageOrder -> InteractorState.AverageOrderValueKpiState(interactor, wide, data.salesAverageOrder as ComparisonPair<app.kpi2.MoneyValue>?, currency, show, name, region)

            // The customer KPIs pass single values rather than ComparisonPairs. The lifetime value
            // is the exception: it is a pair and also gets the currency.
            CustomersAverageLifespan -> InteractorState.CustomerLifespanState(interactor, wide, data.customersAverageLifespan, show, name, region)
            CustomersAveragePurchaseFrequency -> InteractorState.PurchaseFrequencyState(interactor, wide, data.customersAveragePurchaseFrequency, show, name, region)
            CustomersAverageLifetimeValue -> InteractorState.LifetimeValueState(interactor, wide, data.customersAverageLifetimeValue, currency, show, name, region)
            CustomersActiveInLastYear -> InteractorState.ActiveCustomersState(interactor, wide, data.customersActiveInLastYear, show, name, region)
            CustomersAverageTimeBetweenOrders -> InteractorState.TimeBetweenOrdersState(interactor, wide, data.customersAverageTimeBetweenOrders, show, name, region)

            // Of the three affiliates-page KPIs, net revenue and units lost get the currency;
            // units sold does not.
            AffiliatesNetRevenueChart -> InteractorState.NetRevenueState(interactor, wide, data.affiliatesNetRevenueChart, currency, show, name, region)
            AffiliatesUnitsSold -> InteractorState.TotalSalesState(interactor, wide, data.affiliatesUnitsSold, show, name, region)
            AffiliatesUnitsLost -> InteractorState.RefundsState(interactor, wide, data.affiliatesUnitsLost, currency, show, name, region)

            // Vendor income reads BrivoBex fields and vendor payouts read PayoutMetric fields,
            // each KPI its own period's field and all with the currency. Each branch pairs a type
            // with its field by name, so the order here need not match the constructor's.
            VendorTotalIncome -> InteractorState.EarningsNetAmountState(interactor, wide, data.vendorTotalIncome, currency, show, name, region)
            VendorDailyIncome -> InteractorState.EarningsTodayState(interactor, wide, data.vendorDailyIncome, currency, show, name, region)
            VendorWeeklyIncome -> InteractorState.EarningsThisWeekState(interactor, wide, data.vendorWeeklyIncome, currency, show, name, region)
            VendorMonthlyIncome -> InteractorState.EarningsThisMonthState(interactor, wide, data.vendorMonthlyIncome, currency, show, name, region)
            VendorYearlyIncome -> InteractorState.EarningsThisYearState(interactor, wide, data.vendorYearlyIncome, currency, show, name, region)
            VendorTotalPayouts -> InteractorState.PayoutsNetAmountState(interactor, wide, data.vendorTotalPayouts, currency, show, name, region)
            VendorDailyPayouts -> InteractorState.PayoutsTodayState(interactor, wide, data.vendorDailyPayouts, currency, show, name, region)
            VendorWeeklyPayouts -> InteractorState.PayoutsThisWeekState(interactor, wide, data.vendorWeeklyPayouts, currency, show, name, region)
            VendorMonthlyPayouts -> InteractorState.PayoutsThisMonthState(interactor, wide, data.vendorMonthlyPayouts, currency, show, name, region)
            VendorYearlyPayouts -> InteractorState.PayoutsThisYearState(interactor, wide, data.vendorYearlyPayouts, currency, show, name, region)

            // The executive income states get the currency; link clicks (a GoalProgress) and days
            // passed (a ProgressData) do not.
            AffiliateExecutiveDailyIncome -> InteractorState.AffiliateDailyIncomeState(interactor, wide, data.affiliateExecutiveDailyIncome, currency, show, name, region)
            AffiliateExecutiveMonthlyIncome -> InteractorState.AffiliateMonthlyRevenueState(interactor, wide, data.affiliateExecutiveMonthlyIncome, currency, show, name, region)
            AffiliateExecutiveYearlyIncome -> InteractorState.AffiliateYearlyRevenueState(interactor, wide, data.affiliateExecutiveYearlyIncome, currency, show, name, region)
            AffiliateExecutiveLinkClicks -> InteractorState.AffiliateClicksState(interactor, wide, data.affiliateExecutiveLinkClicks, show, name, region)
            AffiliateExecutiveDaysPassed -> InteractorState.AffiliateDaysSinceGoalStartState(interactor, wide, data.affiliateExecutiveDaysPassed, show, name, region)

            // The affiliate income and payout KPIs read the same field types as the vendor ones,
            // but go through their own state classes: the Alt earnings states and the
            // AffiliatePayouts states.
            AffiliateTotalIncome -> InteractorState.EarningsNetAmountAltState(interactor, wide, data.affiliateTotalIncome, currency, show, name, region)
            AffiliateDailyIncome -> InteractorState.EarningsTodayAltState(interactor, wide, data.affiliateDailyIncome, currency, show, name, region)
            AffiliateWeeklyIncome -> InteractorState.EarningsThisWeekAltState(interactor, wide, data.affiliateWeeklyIncome, currency, show, name, region)
            AffiliateMonthlyIncome -> InteractorState.EarningsThisMonthAltState(interactor, wide, data.affiliateMonthlyIncome, currency, show, name, region)
            AffiliateYearlyIncome -> InteractorState.EarningsThisYearAltState(interactor, wide, data.affiliateYearlyIncome, currency, show, name, region)
            AffiliateTotalPayouts -> InteractorState.AffiliatePayoutsNetAmountState(interactor, wide, data.affiliateTotalPayouts, currency, show, name, region)
            AffiliateDailyPayouts -> InteractorState.AffiliatePayoutsTodayState(interactor, wide, data.affiliateDailyPayouts, currency, show, name, region)
            AffiliateWeeklyPayouts -> InteractorState.AffiliatePayoutsThisWeekState(interactor, wide, data.affiliateWeeklyPayouts, currency, show, name, region)
            AffiliateMonthlyPayouts -> InteractorState.AffiliatePayoutsThisMonthState(interactor, wide, data.affiliateMonthlyPayouts, currency, show, name, region)
            AffiliateYearlyPayouts -> InteractorState.AffiliatePayoutsThisYearState(interactor, wide, data.affiliateYearlyPayouts, currency, show, name, region)

            // Net income, earnings per click and payouts get the currency; link clicks does not.
            AffiliatePerformanceNetIncome -> InteractorState.IncomeState(interactor, wide, data.affiliatePerformanceNetIncome, currency, show, name, region)
            AffiliatePerformanceLinkClicks -> InteractorState.ClicksState(interactor, wide, data.affiliatePerformanceLinkClicks, show, name, region)
            // The earnings-per-click KPI reads the affiliatePerformanceClickEarnings field; the
            // type and field names differ.
            AffiliatePerformanceEarningsPerClick -> InteractorState.EarningsCardState(interactor, wide, data.affiliatePerformanceClickEarnings, currency, show, name, region)
            AffiliatePerformancePayouts -> InteractorState.PayoutsCardState(interactor, wide, data.affiliatePerformancePayouts, currency, show, name, region)

            // These run only when the shop branch did not return, so they need no shop id, and
            // rates may be null. Each of the four states gets the same object.
            ShopConversionRateShop -> InteractorState.ShopConversionRateState(interactor, wide, rates, show, name, region)
            ShopConversionRateCheckout -> InteractorState.CheckoutConversionRateState(interactor, wide, rates, show, name, region)
            ShopTotalViewsShop -> InteractorState.ShopTotalSalesKpiState(interactor, wide, rates, show, name, region)
            ShopTotalViewsCheckout -> InteractorState.CheckoutTotalSalesKpiState(interactor, wide, rates, show, name, region)

            // Unknown gives the error widget with KpiNotImplementedException even when data is
            // present, so it never reaches a content state.
            Unknown -> InteractorState.InvalidInteractorState(interactor, wide, WidgetException.KpiNotImplementedException())
        }
    }

    companion object {
        /**
         * A builder made here has no state, so build() returns InvalidInteractorState with this
         * error. getLastSuccessTriggerTime() then returns null and getLoadingIndicatorVisibility()
         * returns true.
         */
        fun getErrorKpiLayout(error: WidgetException) = WidgetLayoutBuilder(null, error)
    }
}

/** The presenter that draws this widget state. */
fun InteractorState.makeWidgetView(): RemoteViewsHolder = delegate

/** The views to hand to AppWidgetManager. */
fun RemoteViewsHolder.updateWidget(): RemoteViews = createRemoteViews()
