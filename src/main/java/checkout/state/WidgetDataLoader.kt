/*
 * Loads the data behind one dashboard widget: loadWidgetData chooses one injected use case from
 * the KPI type and whether a shop id was given, calls it, and then reads the user's widget record
 * (country and full name) and a region-dependent value from ReceiptRepository. The fetch result is
 * treated as a Result2 and split by toResultPair into data or a WidgetException, so request
 * failures reach WidgetState.create as part of the state instead of being thrown. A missing
 * granularity, a missing shop id and an unhandled KPI are thrown instead. KPIs that have a shop id
 * go through fetchMetricForType, and all others go through one ordered branch list. The top-level
 * extension functions let use cases that take a Period accept the Granularity the loader carries.
 */
package checkout.state

import app.affiliate.AffiliatePerformanceUseCase
import app.affiliate.PerformanceClicksEarningUseCase
import app.affiliate.PerformanceClicksUseCase
import app.affiliate.PerformanceFetcher
import app.affiliate3.AffiliateDailyRevenueUseCase
import app.affiliate3.AffiliateExecutiveClicksUseCase
import app.affiliate3.AffiliateFetcher
import app.affiliate3.AffiliateMonthlyRevenueUseCase
import app.affiliate3.AffiliateRevenueGoalsUseCase
import app.customers.AverageTimeBetweenOrdersUseCase
import app.customers.CustomerFetcher
import app.customers.CustomerFilteredFetcher
import app.customers.PeriodStatsFetcherA
import app.customers.PeriodStatsFetcherB
import app.data.ReceiptRepository
import app.earnings3.EarningsFetcher
import app.kpi2.Granularity
import app.kpi2.Identity
import app.kpi2.Period
import app.kpi2.Result2
import app.payouts.PayoutSubmitter
import app.performance.usecase.PerformanceFetchUseCase
import app.performance.usecase.PerformanceHistoryUseCase
import app.performance.usecase.PerformanceRefreshUseCase
import app.performance.usecase.PerformanceSummaryUseCase
import app.performance.usecase.PerformanceSuspendUseCase
import region.Region
import app.report.provider.RevenueGoalsProgressUseCase
import app.report.provider.RevenueQueryUseCase
import app.report.provider.RevenueSummaryUseCase
import app.report.provider.RevenueTrendUseCase
import app.shop.usecase.ShopAverageOrderValueFetcher
import app.shop.usecase.ShopCancellationRateFetcher
import app.shop.usecase.ShopConversionRateFetcher
import app.shop.usecase.ShopPageViewsFetcher
import app.shopmetrics.PerformanceRatesAndViewsUseCase
import app.shopmetrics.ShopCustomersUseCase
import app.shopmetrics.ShopRevenueChartUseCase
import app.shopmetrics.ShopSalesProductsOrderAndRefundsUseCase
import app.subscriptions.FetchTransactionsUseCase
import app.subscriptions.SubscriptionFetcher
import app.subscriptions.SubscriptionUseCase
import app.usecase.SalesDetailsUseCase
import app.usecase.SalesFetcher
import app.usecase.SalesSummaryUseCase
import app.usecase.TotalSalesPageViewsUseCase
import app.widget.WidgetRepository
import affiliate.report.AffiliateCountsFetcher
import affiliate.report.BrivoBexFetcher
import affiliate.report.AffiliateStatsFetcher
import affiliate.stats.AffiliateSummaryFetcher
import com.fenvolix.domain.models.widget.KpiType
import com.fenvolix.domain.models.widget.WidgetException

/**
 * Holds only its injected dependencies and keeps no state between calls, so one instance can serve
 * any number of widgets. Some properties have names that differ from their types; the type decides
 * which call a branch makes. getAffiliateEarningTotalsUseCase2 is given a fully qualified type
 * because app.earnings3.EarningsFetcher is already imported under the same simple name.
 */
class WidgetDataLoader(
    private val getDailyRevenueUseCase2: RevenueQueryUseCase,
    private val getMonthlyRevenueUseCase2: RevenueSummaryUseCase,
    private val getYearlyRevenueUseCase2: RevenueTrendUseCase,
    private val getVendorRevenueGoalsUseCase2: RevenueGoalsProgressUseCase,
    private val getDailyTransactionsUseCase2: FetchTransactionsUseCase,
    private val getPerformanceConversionRate2: PerformanceRefreshUseCase,
    private val getPerformanceCustomersUseCase2: PerformanceHistoryUseCase,
    private val getPerformanceRevenueChartDataUseCase2: PerformanceSummaryUseCase,
    private val getAffiliatesRevenueDataUseCase2: PerformanceSuspendUseCase,
    private val getPerformanceCancellationRatesUseCase2: PerformanceFetchUseCase,
    private val getPerformanceTotalSalesPageViewsUseCase: TotalSalesPageViewsUseCase,
    private val getSubscriptionRevenueChartDataUseCase2: ShopConversionRateFetcher,
    private val getActiveSubscriptionsUseCase2: SubscriptionFetcher,
    private val getGainedSubscriptionsUseCase2: ShopPageViewsFetcher,
    private val getLostSubscriptionsUseCase2: ShopCancellationRateFetcher,
    private val getActiveTrialsUseCase2: SubscriptionUseCase,
    private val getChurnRateUseCase2: ShopAverageOrderValueFetcher,
    private val getUnitsSoldUseCase2: SalesDetailsUseCase,
    private val getUnitsLostUseCase2: SalesFetcher,
    private val getSalesAverageOrderUseCase2: SalesSummaryUseCase,
    private val getAverageCustomerLifespanUseCase2: CustomerFilteredFetcher,
    private val getAveragePurchaseFrequencyUseCase2: PeriodStatsFetcherB,
    private val getCustomerLifetimeValueUseCase2: PeriodStatsFetcherA,
    private val getActiveBuyersInLastYearUseCase2: CustomerFetcher,
    private val getAverageTimeBetweenOrdersUseCase2: AverageTimeBetweenOrdersUseCase,
    private val getAffiliatesRevenueChartUseCase2: AffiliateCountsFetcher,
    private val getAffiliatesTotalSalesUseCase2: BrivoBexFetcher,
    private val getAffiliatesRefundsUseCase2: AffiliateStatsFetcher,
    private val getEarningTotalsUseCase2: EarningsFetcher,
    private val getPayoutsTotalsUseCase2: PayoutSubmitter,
    private val getAffiliateDailyRevenueUseCase2: AffiliateDailyRevenueUseCase,
    private val getAffiliateMonthlyRevenueUseCase2: AffiliateMonthlyRevenueUseCase,
    private val getAffiliateYearlyRevenueUseCase2: AffiliateFetcher,
    private val getAffiliateRevenueGoalsUseCase2: AffiliateRevenueGoalsUseCase,
    private val getAffiliateExecutiveClicksUseCase2: AffiliateExecutiveClicksUseCase,
    private val getAffiliateEarningTotalsUseCase2: app.affiliate.earnings.EarningsFetcher,
    private val getAffiliatePayoutsTotalsUseCase2: AffiliateSummaryFetcher,
    private val getAffiliatePerformanceRevenueUseCase2: AffiliatePerformanceUseCase,
    private val getAffiliatePerformancePayoutsUseCase2: PerformanceFetcher,
    private val getPerformanceClicksUseCase2: PerformanceClicksUseCase,
    private val getPerformanceClicksEarningUseCase2: PerformanceClicksEarningUseCase,
    private val userDataInteractor: WidgetRepository,
    private val widgetRegionRepository: ReceiptRepository,
    private val getShopSalesProductsOrderAndRefundsUseCase2: ShopSalesProductsOrderAndRefundsUseCase,
    private val getShopCustomersUseCase2: ShopCustomersUseCase,
    private val getShopRevenueChartUseCase2: ShopRevenueChartUseCase,
    private val getPerformanceRatesAndViewsUseCase2: PerformanceRatesAndViewsUseCase
) {

    // Splits a result into its data or the error to show on the widget.
    private fun toResultPair(result : Result2): Pair<Any?, WidgetException?>{
        // The named arguments in the Success branch are written in swapped order, but first still
        // holds the data and second the null error. Every failure subtype gives null data together
        // with the exception mapped by toWidgetError.
        return when(result){
            is Result2.Success -> Pair(second = null, first = result.data)
            is Result2.Failure.HttpError.CredentialsError -> Pair(first = null, second = toWidgetError(result))
            is Result2.Failure.HttpError.DefaultError -> Pair(first = null, second = toWidgetError(result))
            is Result2.Failure.HttpError.UnauthorizedError -> Pair(first = null, second = toWidgetError(result))
            is Result2.Failure.NetworkError -> Pair(first = null, second = toWidgetError(result))
            is Result2.Failure.UnknownError -> Pair(first = null, second = toWidgetError(result))
        }
    }
    // The use cases pass the repositories' results on untyped; each is a Result2.
    private fun toResultPair(result: Any?): Pair<Any?, WidgetException?> = toResultPair(result as Result2)

    // Only two failures get their own exception types: credential errors and unauthorized errors.
    // Default HTTP, network and unknown failures all become a message exception with the same
    // shared text.
    private fun toWidgetError(failure : Result2.Failure): WidgetException{
        // There is no else branch, so each Failure subtype is listed explicitly, and a new subtype
        // needs a branch here and in toResultPair.
        return when(failure){
            is Result2.Failure.HttpError.CredentialsError -> WidgetException.InvalidCredentialsException()
            is Result2.Failure.HttpError.DefaultError -> WidgetException.MessageWidgetException(defaultNetworkErrorText)
            is Result2.Failure.HttpError.UnauthorizedError -> WidgetException.ReLoginRequiredException()
            is Result2.Failure.NetworkError -> WidgetException.MessageWidgetException(defaultNetworkErrorText)
            is Result2.Failure.UnknownError -> WidgetException.MessageWidgetException(defaultNetworkErrorText)
        }
    }

    // Loads the shop KPIs, which need the extra id.
    private suspend fun fetchMetricForType(
        shopId: Int?,
        kpi: KpiType,
        identity: Identity,
        granularity: Granularity
    ): Any? {
        // loadWidgetData only calls this with a non-null shopId, so this check guards any other
        // caller.
        if (shopId == null)
            throw WidgetException.RequiredDataNullException()
        // Every branch passes shopId on as the third argument. The result is returned untyped and
        // is later cast to Result2 in toResultPair.
        return when (kpi) {
            // The three sales KPIs share one use case, so they all receive the same combined
            // result, and the kpi passed on later is what tells them apart.
            KpiType.SalesUnitsSold,
            KpiType.SalesUnitsLost,
            KpiType.SalesAverageOrder -> getShopSalesProductsOrderAndRefundsUseCase2.fetch(
                identity, granularity, shopId)

            // With a shop id, net income comes from the shop revenue chart use case instead of
            // getPerformanceRevenueChartDataUseCase2.
            KpiType.PerformanceNetIncome -> getShopRevenueChartUseCase2.fetch(
                identity, granularity, shopId)

            KpiType.PerformanceCustomers -> getShopCustomersUseCase2.fetch(
                identity, granularity, shopId)

            // Five rate and view KPIs share one call that returns rates and views together.
            KpiType.PerformanceCancellationRate,
            KpiType.ShopConversionRateShop,
            KpiType.ShopConversionRateCheckout,
            KpiType.ShopTotalViewsShop,
            KpiType.ShopTotalViewsCheckout -> getPerformanceRatesAndViewsUseCase2.fetch(
                identity, granularity, shopId)

            else -> throw WidgetException.KpiNotImplementedException()
        }
    }

    // A widget config holds a Period; the use cases take the Granularity of the same name.
    suspend fun loadWidgetData(kpi: KpiType, identity: Identity, period: Period?, flag: Boolean, shopId: Int?) =
        loadWidgetData(kpi, identity, period?.granularity, flag, shopId)

    // Example: a kpi contained in shopKpis() with shopId 7 is handled by fetchMetricForType, even
    // if a per-kpi branch for it appears further down. The same kpi with shopId null skips the
    // shop branch, so PerformanceCustomers, for instance, reaches getPerformanceCustomersUseCase2.
    suspend fun loadWidgetData(
        kpi: KpiType,
        identity: Identity,
        granularity: Granularity?,
        flag : Boolean,
        shopId : Int?
    ): WidgetLayoutBuilder {
        // This check runs before any fetch, even for KPIs whose use case ignores granularity. A
        // call through the Period overload with a null period arrives here as null and fails.
        if (granularity == null)
            throw WidgetException.RequiredDataNullException()
        // The when has no subject, so the conditions are tested top to bottom and the first match
        // wins. Moving a branch can therefore change which use case handles a kpi.
        val data: Any? = when {
            // This is checked before every per-kpi branch, so any kpi in shopKpis() that has a
            // shop id never reaches the branches below.
            shopId != null && kpi in KpiType.shopKpis() -> {
                fetchMetricForType(shopId, kpi, identity, granularity)
            }

            // The executive income branches, and the others that pass only identity, ignore
            // granularity.
            kpi == KpiType.ExecutiveDailyIncome -> getDailyRevenueUseCase2.fetch(identity)
            kpi == KpiType.ExecutiveMonthlyIncome -> getMonthlyRevenueUseCase2.fetch(identity)
            kpi == KpiType.ExecutiveYearlyIncome -> getYearlyRevenueUseCase2.fetch(identity)
            // ExecutiveAverageOrderValue and ExecutiveDaysElapsed both call fetchProgress on the
            // same use case. Only the kpi handed to WidgetState.create differs between them.
            kpi == KpiType.ExecutiveAverageOrderValue -> getVendorRevenueGoalsUseCase2.fetchProgress(identity)
            kpi == KpiType.ExecutiveDailyTransactions -> getDailyTransactionsUseCase2.loadTransactions(identity)
            kpi == KpiType.ExecutiveDaysElapsed -> getVendorRevenueGoalsUseCase2.fetchProgress(identity)
            // The five execute calls go through the file's extension functions, which turn
            // granularity into a Period.
            kpi == KpiType.PerformanceConversionRate -> getPerformanceConversionRate2.execute(identity, granularity)
            kpi == KpiType.PerformanceCustomers -> getPerformanceCustomersUseCase2.execute(identity, granularity)
            kpi == KpiType.PerformanceNetIncome -> getPerformanceRevenueChartDataUseCase2.execute(identity, granularity)
            kpi == KpiType.PerformanceNetIncomeFromAffiliates -> getAffiliatesRevenueDataUseCase2.execute(identity, granularity)
            kpi == KpiType.PerformanceCancellationRate -> getPerformanceCancellationRatesUseCase2.execute(identity, granularity)
            kpi == KpiType.PerformanceTotalNumberOfSalesPageViews -> getPerformanceTotalSalesPageViewsUseCase.fetchPerformance(identity, granularity)
            // fetch here resolves to the extension that forwards to fetchConversionRate with a
            // Period.
            kpi == KpiType.SubscriptionProductsRecurringNetIncome -> getSubscriptionRevenueChartDataUseCase2.fetch(identity, granularity)
            kpi == KpiType.SubscriptionActiveSubscriptions -> getActiveSubscriptionsUseCase2.fetch(identity, granularity)
            kpi == KpiType.SubscriptionGainedSubscriptions -> getGainedSubscriptionsUseCase2.fetchPageViews(identity, granularity)
            kpi == KpiType.SubscriptionLostSubscriptions -> getLostSubscriptionsUseCase2.fetchCancellationRate(identity, granularity)
            kpi == KpiType.SubscriptionCurrentActiveTrials -> getActiveTrialsUseCase2.fetchSubscription(identity, granularity)
            kpi == KpiType.SubscriptionChurnRate -> getChurnRateUseCase2.fetchAverageOrderValue(identity, granularity)

            // These three branches are reached only without a shop id, or when the kpi is not in
            // shopKpis().
            kpi == KpiType.SalesAverageOrder -> getSalesAverageOrderUseCase2.fetchSummary(identity, granularity)
            kpi == KpiType.SalesUnitsSold -> getUnitsSoldUseCase2.fetchSales(identity, granularity)
            kpi == KpiType.SalesUnitsLost -> getUnitsLostUseCase2.fetchSales(identity, granularity)
            kpi == KpiType.CustomersAverageLifespan -> getAverageCustomerLifespanUseCase2.fetchFiltered(identity, granularity)
            kpi == KpiType.CustomersAveragePurchaseFrequency -> getAveragePurchaseFrequencyUseCase2.fetchStats(identity, granularity)
            kpi == KpiType.CustomersAverageLifetimeValue -> getCustomerLifetimeValueUseCase2.fetchStats(identity, granularity)
            kpi == KpiType.CustomersActiveInLastYear -> getActiveBuyersInLastYearUseCase2.fetch(identity)
            kpi == KpiType.CustomersAverageTimeBetweenOrders -> getAverageTimeBetweenOrdersUseCase2.fetch(identity, granularity)
            kpi == KpiType.AffiliatesNetRevenueChart -> getAffiliatesRevenueChartUseCase2.fetchCounts(identity, granularity)
            kpi == KpiType.AffiliatesUnitsSold -> getAffiliatesTotalSalesUseCase2.fetchEarnings(identity, granularity)
            kpi == KpiType.AffiliatesUnitsLost -> getAffiliatesRefundsUseCase2.fetchStats(identity, granularity)
            // Set-membership branches come after the single-kpi checks above, so a kpi matched
            // earlier never reaches them.
            kpi in KpiType.vendorIncomeKpis() -> getEarningTotalsUseCase2.fetchEarnings(identity)
            kpi in KpiType.vendorPayoutKpis() -> getPayoutsTotalsUseCase2.requestPayout(identity)
            kpi == KpiType.AffiliateExecutiveDailyIncome -> getAffiliateDailyRevenueUseCase2.fetch(identity)
            kpi == KpiType.AffiliateExecutiveMonthlyIncome -> getAffiliateMonthlyRevenueUseCase2.fetch(identity)
            kpi == KpiType.AffiliateExecutiveYearlyIncome -> getAffiliateYearlyRevenueUseCase2.fetch(identity)
            kpi == KpiType.AffiliateExecutiveLinkClicks -> getAffiliateExecutiveClicksUseCase2.fetch(identity)
            kpi == KpiType.AffiliateExecutiveDaysPassed -> getAffiliateRevenueGoalsUseCase2.fetch(identity)
            // As with the vendor sets, the affiliate total and payout sets are only consulted
            // after the affiliate executive branches above have failed to match.
            kpi in KpiType.affiliateTotalKpis() -> getAffiliateEarningTotalsUseCase2.fetch(identity)
            kpi in KpiType.affiliatePayoutKpis() -> getAffiliatePayoutsTotalsUseCase2.fetchSummary(identity)
            kpi == KpiType.AffiliatePerformanceNetIncome -> getAffiliatePerformanceRevenueUseCase2.fetch(identity, granularity)
            kpi == KpiType.AffiliatePerformancePayouts -> getAffiliatePerformancePayoutsUseCase2.fetchPerformance(identity, granularity)
            kpi == KpiType.AffiliatePerformanceLinkClicks -> getPerformanceClicksUseCase2.fetchSummary(identity, granularity)
            kpi == KpiType.AffiliatePerformanceEarningsPerClick -> getPerformanceClicksEarningUseCase2.fetchPerformance(identity, granularity)
            else -> throw WidgetException.KpiNotImplementedException()
        }
        // This lookup runs whether the fetch succeeded or failed, because a failed fetch is not
        // thrown and its error is only carried in the pair below.
        val widgetDto = userDataInteractor.findWidget(identity.userId)
        // A missing record or a missing country falls back to Region.UNDEFINED, which is then also
        // passed to loadReceipt.
        val vendorRegion = widgetDto?.country ?: Region.UNDEFINED
        // The value loaded for the region is what reaches WidgetState.create as region, while
        // vendorRegion is passed alongside it unchanged.
        val region = widgetRegionRepository.loadReceipt(vendorRegion)
        // This is null when no widget record exists for the user.
        val userFullName = widgetDto?.fullName

        // The Any? overload casts data to Result2, so a use case returning anything else throws
        // here. The qualified this selects the class's own private overloads.
        val pair = this@WidgetDataLoader.toResultPair(data)
        // The returned WidgetLayoutBuilder gets the data and the error separately. For a Failure
        // the data is null, and for a Success the error is null.
        return WidgetState.create(kpi, shopId, pair.first, region, flag, userFullName, vendorRegion, pair.second)
    }
}

/**
 * This is shared by toWidgetError for default HTTP, network and unknown failures, so they all show
 * the same text.
 */
private val defaultNetworkErrorText = "Network request failed!"

// The use cases below take the Period of the same name as the widget's Granularity.
private suspend fun PerformanceRefreshUseCase.execute(identity: Identity, granularity: Granularity) =
    execute(identity, Period.of(granularity))

/**
 * Each extension below has the same name as a member that takes a Period. A call with a
 * Granularity does not fit that member, so it resolves to the extension, which converts the value
 * with Period.of.
 */
private suspend fun PerformanceHistoryUseCase.execute(identity: Identity, granularity: Granularity) =
    execute(identity, Period.of(granularity))

private suspend fun PerformanceSummaryUseCase.execute(identity: Identity, granularity: Granularity) =
    execute(identity, Period.of(granularity))

private suspend fun PerformanceSuspendUseCase.execute(identity: Identity, granularity: Granularity) =
    execute(identity, Period.of(granularity))

private suspend fun PerformanceFetchUseCase.execute(identity: Identity, granularity: Granularity) =
    execute(identity, Period.of(granularity))

/**
 * This also renames the call: the loader calls fetch, and the extension forwards to
 * fetchConversionRate.
 */
private suspend fun ShopConversionRateFetcher.fetch(identity: Identity, granularity: Granularity) =
    fetchConversionRate(identity, Period.of(granularity))

/**
 * This keeps the member's name and only swaps Granularity for Period, as do most of the adapters
 * that follow.
 */
private suspend fun ShopPageViewsFetcher.fetchPageViews(identity: Identity, granularity: Granularity) =
    fetchPageViews(identity, Period.of(granularity))

/**
 * It is used only by the SubscriptionLostSubscriptions branch.
 */
private suspend fun ShopCancellationRateFetcher.fetchCancellationRate(identity: Identity, granularity: Granularity) =
    fetchCancellationRate(identity, Period.of(granularity))

/**
 * It is used only by the SubscriptionChurnRate branch.
 */
private suspend fun ShopAverageOrderValueFetcher.fetchAverageOrderValue(identity: Identity, granularity: Granularity) =
    fetchAverageOrderValue(identity, Period.of(granularity))

/**
 * It is used only by the SalesUnitsLost branch, when no shop branch took that kpi first.
 */
private suspend fun SalesFetcher.fetchSales(identity: Identity, granularity: Granularity) =
    fetchSales(identity, Period.of(granularity))

/**
 * It is used only by the AffiliatesNetRevenueChart branch.
 */
private suspend fun AffiliateCountsFetcher.fetchCounts(identity: Identity, granularity: Granularity) =
    fetchCounts(identity, Period.of(granularity))

/**
 * It is used only by the AffiliatesUnitsSold branch.
 */
private suspend fun BrivoBexFetcher.fetchEarnings(identity: Identity, granularity: Granularity) =
    fetchEarnings(identity, Period.of(granularity))

/**
 * It is used only by the AffiliatesUnitsLost branch.
 */
private suspend fun AffiliateStatsFetcher.fetchStats(identity: Identity, granularity: Granularity) =
    fetchStats(identity, Period.of(granularity))

/**
 * It is used only by the AffiliatePerformancePayouts branch. The earlier fetchPerformance calls on
 * other types do not resolve to this extension.
 */
private suspend fun PerformanceFetcher.fetchPerformance(identity: Identity, granularity: Granularity) =
    fetchPerformance(identity, Period.of(granularity))
