/*
 * Converts the domain KPI wrapper into the widget's layout model and carries a widget id through
 * WorkManager input Data. toWidgetModel copies every field by name with no change; toInputData
 * writes the id under WIDGET_ID_KEY, and getWidgetId reads it back from the same key, with
 * parseWorkerParams as another entry point to that read.
 */
package app.ui.kpi

import androidx.work.Data
import app.kpi2.DomainKPIDataWrapper
import checkout.state.WidgetLayoutBuilder
import com.google.gson.Gson

class WidgetDataMapper(private val gson: Gson) {

    companion object {
        /**
         * Shared by the writer and the reader below; data written under one key string cannot be
         * read back under another, so both must keep using this constant.
         */
        const val WIDGET_ID_KEY = "WIDGET_ID_KEY"
    }

    /**
     * Builds the model with named arguments, so each value lands in the parameter of the same name
     * regardless of order; values pass through untouched, so whatever the wrapper holds, including
     * its error and currency, appears as-is in the model.
     */
    fun toWidgetModel(data: DomainKPIDataWrapper): WidgetLayoutBuilder {
        // A wrapper field that is not named here is not carried over, so a new KPI added to both
        // types needs its own line.
        return WidgetLayoutBuilder(
                type = data.type,
                executiveDailyIncome = data.executiveDailyIncome,
                executiveMonthlyIncome = data.executiveMonthlyIncome,
                executiveYearlyIncome = data.executiveYearlyIncome,
                executiveRevenueGoals = data.executiveRevenueGoals,
                executiveDailyTransactions = data.executiveDailyTransactions,
                performanceConversionRate = data.performanceConversionRate,
                performanceCustomers = data.performanceCustomers,
                performanceNetIncome = data.performanceNetIncome,
                performanceIncomeFromAffiliates = data.performanceIncomeFromAffiliates,
                performanceCancellationRate = data.performanceCancellationRate,
                performanceSalesPageViews = data.performanceSalesPageViews,
                subscriptionProductsRecurringNetIncome = data.subscriptionProductsRecurringNetIncome,
                subscriptionActiveSubscriptions = data.subscriptionActiveSubscriptions,
                subscriptionGainedSubscriptions = data.subscriptionGainedSubscriptions,
                subscriptionLostSubscriptions = data.subscriptionLostSubscriptions,
                subscriptionCurrentActiveTrials = data.subscriptionCurrentActiveTrials,
                subscriptionChurnRate = data.subscriptionChurnRate,
                salesUnitsSold = data.salesUnitsSold,
                salesUnitsLost = data.salesUnitsLost,
                salesAverageOrder = data.salesAverageOrder,
                customersAverageLifespan = data.customersAverageLifespan,
                customersAveragePurchaseFrequency = data.customersAveragePurchaseFrequency,
                customersAverageLifetimeValue = data.customersAverageLifetimeValue,
                customersActiveInLastYear = data.customersActiveInLastYear,
                customersAverageTimeBetweenOrders = data.customersAverageTimeBetweenOrders,
                affiliatesNetRevenueChart = data.affiliatesNetRevenueChart,
                affiliatesUnitsSold = data.affiliatesUnitsSold,
                affiliatesUnitsLost = data.affiliatesUnitsLost,
                vendorTotalIncome = data.vendorTotalIncome,
                vendorMonthlyIncome = data.vendorMonthlyIncome,
                vendorDailyIncome = data.vendorDailyIncome,
                vendorWeeklyIncome = data.vendorWeeklyIncome,
                vendorYearlyIncome = data.vendorYearlyIncome,
                vendorTotalPayouts = data.vendorTotalPayouts,
                vendorMonthlyPayouts = data.vendorMonthlyPayouts,
                vendorDailyPayouts = data.vendorDailyPayouts,
                vendorWeeklyPayouts = data.vendorWeeklyPayouts,
                vendorYearlyPayouts = data.vendorYearlyPayouts,
                affiliateExecutiveDailyIncome = data.affiliateExecutiveDailyIncome,
                affiliateExecutiveMonthlyIncome = data.affiliateExecutiveMonthlyIncome,
                affiliateExecutiveYearlyIncome = data.affiliateExecutiveYearlyIncome,
                affiliateExecutiveLinkClicks = data.affiliateExecutiveLinkClicks,
                affiliateExecutiveDaysPassed = data.affiliateExecutiveDaysPassed,
                affiliateTotalIncome = data.affiliateTotalIncome,
                affiliateMonthlyIncome = data.affiliateMonthlyIncome,
                affiliateDailyIncome = data.affiliateDailyIncome,
                affiliateWeeklyIncome = data.affiliateWeeklyIncome,
                affiliateYearlyIncome = data.affiliateYearlyIncome,
                affiliateTotalPayouts = data.affiliateTotalPayouts,
                affiliateMonthlyPayouts = data.affiliateMonthlyPayouts,
                affiliateDailyPayouts = data.affiliateDailyPayouts,
                affiliateWeeklyPayouts = data.affiliateWeeklyPayouts,
                affiliateYearlyPayouts = data.affiliateYearlyPayouts,
                affiliatePerformanceNetIncome = data.affiliatePerformanceNetIncome,
                affiliatePerformancePayouts = data.affiliatePerformancePayouts,
                affiliatePerformanceLinkClicks = data.affiliatePerformanceLinkClicks,
                affiliatePerformanceClickEarnings = data.affiliatePerformanceClickEarnings,
                shopId = data.shopId,
                shopSalesData = data.shopSalesData,
                shopPerformanceNetIncome = data.shopPerformanceNetIncome,
                shopPerformanceCustomers = data.shopPerformanceCustomers,
                shopPerformanceRatesWithViews = data.shopPerformanceRatesWithViews,
                currency = data.currency,
                showUser = data.showUser,
                userFullName = data.userFullName,
                userRegion = data.userRegion,
                error = data.error
        )
    }

    /**
     * Reads the id written by toInputData; when the key is absent, the result is Int.MAX_VALUE
     * (2147483647) rather than 0.
     */
    fun getWidgetId(inputData: Data): Int = inputData.getInt(WIDGET_ID_KEY, Int.MAX_VALUE)

    /** The worker's name for [getWidgetId]. */
    fun parseWorkerParams(inputData: Data): Int = getWidgetId(inputData)

    /**
     * Produces input Data that holds only the widget id, the counterpart of getWidgetId.
     */
    fun toInputData(widgetId: Int): Data {
        // apply runs the puts against the builder, then build() produces the immutable Data.
        return Data.Builder().apply {
            // Each key-value pair is written according to its value's type; the list has one pair.
            listOf(WIDGET_ID_KEY to widgetId).forEach {
                val (key, value) = it
                // Only Int values are written; widgetId is always an Int, so the key is always
                // present, e.g. toInputData(7) gives Data from which getWidgetId returns 7.
                when (value) {
                    is Int -> putInt(key, value)
                }
            }
        }.build()
    }
}
