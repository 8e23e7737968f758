/*
 * Builds the per-widget data wrapper for one KPI and passes it to a layout builder. create first
 * fills a DomainKPIDataWrapper with the fields every KPI shares. Unless no data was loaded, it
 * then copies that wrapper with the loaded value in the one field the KPI reads. A shop-scoped KPI
 * goes to the shop fields and any other KPI to the account-wide fields. A value of the wrong type
 * becomes null instead of failing.
 */
package checkout.state

import app.kpi2.DomainKPIDataWrapper
import com.fenvolix.domain.models.widget.KpiType
import com.fenvolix.domain.models.widget.KpiType.*
import com.fenvolix.domain.models.widget.WidgetException
import comparison.ComparisonPair
import region.Region
import java.util.Currency

/** Puts the data loaded for one KPI into the field of [DomainKPIDataWrapper] that KPI reads. */
object WidgetState {
    /**
     * data and currency arrive untyped, and every cast below is a safe cast, so a value of an
     * unexpected type leaves its field null and the call never throws on type.
     */
    fun create(
        kpi: KpiType, shopId: Int?, data: Any?, currency: Any?, showUser: Boolean,
        userFullName: String?, userRegion: Region, error: WidgetException?
    ): WidgetLayoutBuilder {
        // Every branch below starts from this instance and changes one field with copy, so
        // currency, user and error are the same whichever KPI is asked for. A currency that is not
        // a java.util.Currency is stored as null.
        val base = DomainKPIDataWrapper(
            type = kpi, shopId = shopId, currency = currency as? Currency, showUser = showUser,
            userFullName = userFullName, userRegion = userRegion, error = error
        )
        // Cast once and reused by every comparison KPI. It is null when data is not a
        // ComparisonPair: a Revenue handed in for PerformanceNetIncome gives a wrapper with
        // performanceNetIncome null.
        val pair = data as? ComparisonPair<*>
        // Null data returns the bare wrapper. The shop test needs both a non-null shopId and
        // membership in shopKpis(), so one KPI can land in two fields. For example, SalesUnitsSold
        // with shopId 7, when listed as a shop KPI, fills shopSalesData, and with shopId null it
        // fills salesUnitsSold.
        val w = if (data == null) base else if (shopId != null && kpi in KpiType.shopKpis()) when (kpi) {
            SalesUnitsSold, SalesUnitsLost, SalesAverageOrder -> base.copy(shopSalesData = data as? app.shop.model.ShopSalesProductsAndRefunds)
            PerformanceNetIncome -> base.copy(shopPerformanceNetIncome = pair)
            // PerformanceCustomers is the last explicit shop case; any other shop-listed KPI falls
            // to the else below and is stored as ShopPerformanceRatesWithViews.
            PerformanceCustomers -> base.copy(shopPerformanceCustomers = pair)
            else -> base.copy(shopPerformanceRatesWithViews = data as? app.shop.model.ShopPerformanceRatesWithViews)
        } else when (kpi) {
            // Account-wide KPIs: each case fills exactly one field. Comparison KPIs take pair, and
            // the rest take a safe cast to their own model type.
            ExecutiveDailyIncome -> base.copy(executiveDailyIncome = data as? app.kpi2.Revenue)
            ExecutiveMonthlyIncome -> base.copy(executiveMonthlyIncome = data as? app.kpi2.Revenue)
            ExecutiveYearlyIncome -> base.copy(executiveYearlyIncome = data as? app.kpi2.Revenue)
            // Both KPIs write the same executiveRevenueGoals field; only the type set in the base
            // wrapper tells them apart.
            ExecutiveAverageOrderValue, ExecutiveDaysElapsed -> base.copy(executiveRevenueGoals = data as? app.kpi2.ProgressData)
            ExecutiveDailyTransactions -> base.copy(executiveDailyTransactions = data as? app.kpi2.Revenue)
            PerformanceConversionRate -> base.copy(performanceConversionRate = pair)
            PerformanceCustomers -> base.copy(performanceCustomers = pair)
            PerformanceNetIncome -> base.copy(performanceNetIncome = pair)
            PerformanceNetIncomeFromAffiliates -> base.copy(performanceIncomeFromAffiliates = pair)
            PerformanceCancellationRate -> base.copy(performanceCancellationRate = pair)
            PerformanceTotalNumberOfSalesPageViews -> base.copy(performanceSalesPageViews = pair)
            SubscriptionProductsRecurringNetIncome -> base.copy(subscriptionProductsRecurringNetIncome = pair)
            SubscriptionActiveSubscriptions -> base.copy(subscriptionActiveSubscriptions = pair)
            SubscriptionGainedSubscriptions -> base.copy(subscriptionGainedSubscriptions = pair)
            SubscriptionLostSubscriptions -> base.copy(subscriptionLostSubscriptions = pair)
            SubscriptionCurrentActiveTrials -> base.copy(subscriptionCurrentActiveTrials = pair)
            SubscriptionChurnRate -> base.copy(subscriptionChurnRate = pair)
            SalesUnitsSold -> base.copy(salesUnitsSold = pair)
            SalesUnitsLost -> base.copy(salesUnitsLost = pair)
            SalesAverageOrder -> base.copy(salesAverageOrder = pair)
            // Lifespan, purchase frequency, active-in-last-year and time-between-orders take
            // single typed values; lifetime value is the one customer KPI stored as a pair.
            CustomersAverageLifespan -> base.copy(customersAverageLifespan = data as? app.kpi2.Percent)
            CustomersAveragePurchaseFrequency -> base.copy(customersAveragePurchaseFrequency = data as? app.kpi2.Amount)
            CustomersAverageLifetimeValue -> base.copy(customersAverageLifetimeValue = pair)
            CustomersActiveInLastYear -> base.copy(customersActiveInLastYear = data as? app.kpi2.CountValue)
            CustomersAverageTimeBetweenOrders -> base.copy(customersAverageTimeBetweenOrders = data as? app.kpi2.Average)
            AffiliatesNetRevenueChart -> base.copy(affiliatesNetRevenueChart = pair)
            AffiliatesUnitsSold -> base.copy(affiliatesUnitsSold = pair)
            AffiliatesUnitsLost -> base.copy(affiliatesUnitsLost = pair)
            // Vendor and affiliate income KPIs of all five periods use BrivoBex, and their payouts
            // use PayoutMetric.
            VendorTotalIncome -> base.copy(vendorTotalIncome = data as? app.kpi2.BrivoBex)
            VendorDailyIncome -> base.copy(vendorDailyIncome = data as? app.kpi2.BrivoBex)
            VendorWeeklyIncome -> base.copy(vendorWeeklyIncome = data as? app.kpi2.BrivoBex)
            VendorMonthlyIncome -> base.copy(vendorMonthlyIncome = data as? app.kpi2.BrivoBex)
            VendorYearlyIncome -> base.copy(vendorYearlyIncome = data as? app.kpi2.BrivoBex)
            VendorTotalPayouts -> base.copy(vendorTotalPayouts = data as? app.kpi2.PayoutMetric)
            VendorDailyPayouts -> base.copy(vendorDailyPayouts = data as? app.kpi2.PayoutMetric)
            VendorWeeklyPayouts -> base.copy(vendorWeeklyPayouts = data as? app.kpi2.PayoutMetric)
            VendorMonthlyPayouts -> base.copy(vendorMonthlyPayouts = data as? app.kpi2.PayoutMetric)
            VendorYearlyPayouts -> base.copy(vendorYearlyPayouts = data as? app.kpi2.PayoutMetric)
            AffiliateExecutiveDailyIncome -> base.copy(affiliateExecutiveDailyIncome = data as? app.kpi2.Revenue)
            AffiliateExecutiveMonthlyIncome -> base.copy(affiliateExecutiveMonthlyIncome = data as? app.kpi2.Revenue)
            AffiliateExecutiveYearlyIncome -> base.copy(affiliateExecutiveYearlyIncome = data as? app.kpi2.Revenue)
            AffiliateExecutiveLinkClicks -> base.copy(affiliateExecutiveLinkClicks = data as? app.kpi2.GoalProgress)
            AffiliateExecutiveDaysPassed -> base.copy(affiliateExecutiveDaysPassed = data as? app.kpi2.ProgressData)
            AffiliateTotalIncome -> base.copy(affiliateTotalIncome = data as? app.kpi2.BrivoBex)
            AffiliateDailyIncome -> base.copy(affiliateDailyIncome = data as? app.kpi2.BrivoBex)
            AffiliateWeeklyIncome -> base.copy(affiliateWeeklyIncome = data as? app.kpi2.BrivoBex)
            AffiliateMonthlyIncome -> base.copy(affiliateMonthlyIncome = data as? app.kpi2.BrivoBex)
            AffiliateYearlyIncome -> base.copy(affiliateYearlyIncome = data as? app.kpi2.BrivoBex)
            AffiliateTotalPayouts -> base.copy(affiliateTotalPayouts = data as? app.kpi2.PayoutMetric)
            AffiliateDailyPayouts -> base.copy(affiliateDailyPayouts = data as? app.kpi2.PayoutMetric)
            AffiliateWeeklyPayouts -> base.copy(affiliateWeeklyPayouts = data as? app.kpi2.PayoutMetric)
            AffiliateMonthlyPayouts -> base.copy(affiliateMonthlyPayouts = data as? app.kpi2.PayoutMetric)
            AffiliateYearlyPayouts -> base.copy(affiliateYearlyPayouts = data as? app.kpi2.PayoutMetric)
            AffiliatePerformanceNetIncome -> base.copy(affiliatePerformanceNetIncome = pair)
            AffiliatePerformanceLinkClicks -> base.copy(affiliatePerformanceLinkClicks = pair)
            AffiliatePerformanceEarningsPerClick -> base.copy(affiliatePerformanceClickEarnings = pair)
            // Any KPI not listed in either table ends in the else below and is stored as
            // ShopPerformanceRatesWithViews.
            AffiliatePerformancePayouts -> base.copy(affiliatePerformancePayouts = pair)
            else -> base.copy(shopPerformanceRatesWithViews = data as? app.shop.model.ShopPerformanceRatesWithViews)
        }
        // w already carries the error because every branch copies base; the builder gets it a
        // second time alongside.
        return WidgetLayoutBuilder(w, error)
    }
}
