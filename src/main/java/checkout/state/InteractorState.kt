/*
 * Maps the loaded, possibly null data for one widget kind to the RemoteViewsHolder that will draw
 * it, exposed as delegate. Each nested state class takes the WidgetInteractor, the wide flag,
 * isSelectedUserVisible, userRegion, region and one metric input. Inside the superclass
 * constructor call it tests the values its presenter needs for null, then builds either that
 * presenter or an error presenter from ErrorWidgetPresenterFactory carrying
 * RequiredDataNullException. The choice is made once, at construction, so a caller that wants
 * fresh data creates a new state. InvalidInteractorState skips the check and wraps an error the
 * caller already has.
 */
package checkout.state

import app.widget3.AffiliateClicksCard
import app.widget3.AffiliateDailyIncomeCard
import app.widget3.AffiliateDaysSinceGoalStartCard
import app.widget3.AffiliateMonthlyRevenueCard
import app.widget3.AffiliateYearlyRevenueCard
import app.widget3.AverageOrderValueCard
import app.widget3.DailyIncomeCard
import app.widget3.DailyTransactionsCard
import app.widget3.DaysSinceGoalStartCard
import app.widget3.MonthlyRevenueCard
import app.widget3.YearlyRevenueCard
import com.fenvolix.domain.models.widget.WidgetException
import comparison.ComparisonPair
import app.widget.kpi2.ActiveCustomersKpiWidget
import app.widget.kpi2.CustomerLifespanKpiWidget
import app.widget.kpi2.PurchaseFrequencyKpiWidget
import app.widget.kpi2.TimeBetweenOrdersKpiWidget
import app.widget.error.ErrorWidgetPresenterFactory
import app.widget.kpi.AffiliatePayoutsNetAmountKpi
import app.widget.kpi.AffiliatePayoutsThisMonthKpi
import app.widget.kpi.AffiliatePayoutsThisWeekKpi
import app.widget.kpi.AffiliatePayoutsThisYearKpi
import app.widget.kpi.AffiliatePayoutsTodayKpi
import app.widget.kpi.EarningsNetAmountKpi
import app.widget.kpi.EarningsNetAmountKpiAlt
import app.widget.kpi.EarningsThisMonthKpi
import app.widget.kpi.EarningsThisMonthKpiAlt
import app.widget.kpi.EarningsThisWeekKpi
import app.widget.kpi.EarningsThisWeekKpiAlt
import app.widget.kpi.EarningsThisYearKpi
import app.widget.kpi.EarningsThisYearKpiAlt
import app.widget.kpi.EarningsTodayKpi
import app.widget.kpi.EarningsTodayKpiAlt
import app.widget.kpi.PayoutsNetAmountKpi
import app.widget.kpi.PayoutsThisMonthKpi
import app.widget.kpi.PayoutsThisWeekKpi
import app.widget.kpi.PayoutsThisYearKpi
import app.widget.kpi.PayoutsTodayKpi
import app.widget.kpi3.ActiveSubscriptionsKpiWidget
import app.widget.kpi3.AffiliateNetRevenueCard
import app.widget.kpi3.AverageOrderValueKpiWidget
import metrics.AverageSessionKpiWidget
import app.widget.kpi3.CancellationRateCard
import app.widget.kpi3.ChurnRateKpiWidget
import app.widget.kpi3.ClicksCard
import app.widget.kpi3.ConversionRateCard
import metrics.ConversionStep
import app.widget.kpi3.CurrentTrialsKpiWidget
import app.widget.kpi3.CustomersCard
import app.widget.kpi3.EarningsCard
import app.widget.kpi3.IncomeCard
import app.widget.kpi3.LifetimeValueCard
import app.widget.kpi3.NetRevenueCard
import metrics.NetSalesKpiWidget
import app.widget.kpi3.PayoutsCard
import metrics.RefundRateKpiWidget
import app.widget.kpi3.RefundsCard
import app.widget.kpi3.RevenueCard
import app.widget.kpi3.TotalSalesCard
import app.widget.kpi3.TotalSalesKpiWidget
import app.widget.kpi3.UnitsRefundedKpiWidget
import app.widget.kpi3.UnitsSoldKpiWidget
import app.kpi2.BrivoBex
import app.kpi2.Amount
import app.kpi2.Average
import app.kpi2.GoalProgress
import app.kpi2.CountValue
import app.kpi2.MoneyValue
import app.metrics.ChurnMetric
import app.metrics.SubscriptionMetric
import app.report.model.PageViewsMetric
import app.kpi2.PayoutMetric
import app.kpi2.Percent
import app.kpi2.ProgressData
import app.kpi2.Revenue
import app.widget2.RemoteViewsHolder
import region.Region
import app.shop.model.ShopPerformanceRatesWithViews
import app.shop.model.ShopSalesProductsAndRefunds
import java.util.Currency

// Each state builds its widget presenter; when required data is missing it falls back to an error presenter.
sealed class InteractorState(val delegate: RemoteViewsHolder) {

    /**
     * Needs earnings, currency, userRegion and region all non-null. The || chain stops at the
     * first null: with earnings set but currency null, the delegate becomes the error presenter
     * and EarningsTodayKpi is never built. isSelectedUserVisible is a plain Boolean and is never
     * part of the check. The presenter receives wide first and interactor last, while the error
     * factory takes them as interactor, wide.
     */
    class EarningsTodayState(
        interactor: WidgetInteractor,
        wide: Boolean,
        earnings: BrivoBex?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (earnings == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else EarningsTodayKpi(
            wide, earnings, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Same guard shape as the earnings states, but over a PayoutMetric. If any of payout,
     * currency, userRegion or region is null, the state holds a RequiredDataNullException
     * presenter instead of a PayoutsTodayKpi. The decision happens in the superclass argument, so
     * a state built before payout data arrives keeps its error delegate for its whole life.
     */
    class PayoutsTodayState(
        interactor: WidgetInteractor,
        wide: Boolean,
        payout: PayoutMetric?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (payout == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else PayoutsTodayKpi(
            wide, payout, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Takes a Revenue plus a currency, and all four nullable inputs must be present for
     * AffiliateDailyIncomeCard. The same Revenue type also feeds the daily, monthly and yearly
     * states below. Those differ only in the card they build and, for DailyTransactionsState, in
     * not needing a currency.
     */
    class AffiliateDailyIncomeState(
        interactor: WidgetInteractor,
        wide: Boolean,
        revenue: Revenue?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (revenue == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else AffiliateDailyIncomeCard(
            wide, revenue, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * No currency is taken here, so the guard checks only progress, userRegion and region. With
     * all three set, the card gets progress unchanged. If this card ever needs a currency, add the
     * parameter and a fourth null test, as the monetary states do.
     */
    class AffiliateDaysSinceGoalStartState(
        interactor: WidgetInteractor,
        wide: Boolean,
        progress: ProgressData?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (progress == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else AffiliateDaysSinceGoalStartCard(
            wide, progress, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Clicks arrive as a GoalProgress, not a ComparisonPair like ClicksState further down, so the
     * two click states feed different card classes with different input types. A null clicks,
     * userRegion or region gives the error presenter.
     */
    class AffiliateClicksState(
        interactor: WidgetInteractor,
        wide: Boolean,
        clicks: GoalProgress?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (clicks == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else AffiliateClicksCard(
            wide, clicks, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Same inputs and guard as AffiliateDailyIncomeState; only the card differs. Example: revenue
     * and currency present, userRegion null, region present. The third test is true, so the error
     * presenter is created and the card constructor is not called.
     */
    class AffiliateMonthlyRevenueState(
        interactor: WidgetInteractor,
        wide: Boolean,
        revenue: Revenue?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (revenue == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else AffiliateMonthlyRevenueCard(
            wide, revenue, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Yearly counterpart of the affiliate monthly state. It runs the same four-way null check on
     * revenue, currency, userRegion and region before building AffiliateYearlyRevenueCard from
     * revenue and currency.
     */
    class AffiliateYearlyRevenueState(
        interactor: WidgetInteractor,
        wide: Boolean,
        revenue: Revenue?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (revenue == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else AffiliateYearlyRevenueCard(
            wide, revenue, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Weekly member of the earnings series. It runs the same BrivoBex, currency, userRegion and
     * region check as EarningsTodayState and builds EarningsThisWeekKpi. EarningsThisWeekAltState
     * further down takes the identical inputs and builds EarningsThisWeekKpiAlt instead.
     */
    class EarningsThisWeekState(
        interactor: WidgetInteractor,
        wide: Boolean,
        earnings: BrivoBex?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (earnings == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else EarningsThisWeekKpi(
            wide, earnings, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Weekly payouts; a PayoutMetric and a currency must both be present, along with userRegion
     * and region. AffiliatePayoutsThisWeekState below takes the same PayoutMetric and differs only
     * in the presenter class it constructs.
     */
    class PayoutsThisWeekState(
        interactor: WidgetInteractor,
        wide: Boolean,
        payout: PayoutMetric?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (payout == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else PayoutsThisWeekKpi(
            wide, payout, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Accepts a star-projected ComparisonPair, so no element type is checked here and the
     * presenter receives the pair as given. No currency is taken, so a null comparison, userRegion
     * or region alone decides the error path.
     */
    class CustomersState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<*>?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else CustomersCard(
            wide, comparison, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Monetary comparison card: CustomersCard gets no currency, but RevenueCard is handed one
     * alongside the pair. Any null among comparison, currency, userRegion and region routes to
     * RequiredDataNullException, and the card is never constructed.
     */
    class RevenueState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<*>?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else RevenueCard(
            wide, comparison, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Same comparison-plus-currency contract as RevenueState, building AffiliateNetRevenueCard.
     * The pair is star-projected, so its element type is whatever the caller loaded; this class
     * tests only that it is non-null.
     */
    class AffiliateNetRevenueState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<*>?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else AffiliateNetRevenueCard(
            wide, comparison, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Comparison-based payouts card, separate from the PayoutMetric-based Kpi states. It takes a
     * ComparisonPair and a currency, and builds PayoutsCard only when both of these, plus
     * userRegion and region, are non-null.
     */
    class PayoutsCardState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<*>?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else PayoutsCard(
            wide, comparison, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Monthly earnings, with a guard and argument order that match EarningsTodayState exactly. A
     * change to the earnings presenters' constructor shape has to be repeated in each earnings
     * state, including the Alt ones near the end.
     */
    class EarningsThisMonthState(
        interactor: WidgetInteractor,
        wide: Boolean,
        earnings: BrivoBex?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (earnings == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else EarningsThisMonthKpi(
            wide, earnings, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Monthly payouts built from PayoutMetric and currency. A missing region alone is enough to
     * show the error presenter, even when the payout figures themselves are loaded.
     */
    class PayoutsThisMonthState(
        interactor: WidgetInteractor,
        wide: Boolean,
        payout: PayoutMetric?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (payout == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else PayoutsThisMonthKpi(
            wide, payout, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Yearly earnings from a BrivoBex. The error branch constructs a new RequiredDataNullException
     * for each state instance, so separate widgets never share one exception object.
     */
    class EarningsThisYearState(
        interactor: WidgetInteractor,
        wide: Boolean,
        earnings: BrivoBex?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (earnings == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else EarningsThisYearKpi(
            wide, earnings, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Yearly payouts. Same four-way null check as the other PayoutMetric states before
     * PayoutsThisYearKpi is constructed with wide first and interactor last.
     */
    class PayoutsThisYearState(
        interactor: WidgetInteractor,
        wide: Boolean,
        payout: PayoutMetric?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (payout == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else PayoutsThisYearKpi(
            wide, payout, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Net-amount member of the earnings series, taking the same BrivoBex and currency. This class
     * tests only whether the input is null, not what it holds, so any non-null value reaches
     * EarningsNetAmountKpi unchanged.
     */
    class EarningsNetAmountState(
        interactor: WidgetInteractor,
        wide: Boolean,
        earnings: BrivoBex?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (earnings == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else EarningsNetAmountKpi(
            wide, earnings, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Net-amount payouts from a PayoutMetric. Like the other payout Kpis it requires a currency,
     * and it passes isSelectedUserVisible, userRegion and region through untouched.
     */
    class PayoutsNetAmountState(
        interactor: WidgetInteractor,
        wide: Boolean,
        payout: PayoutMetric?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (payout == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else PayoutsNetAmountKpi(
            wide, payout, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Comparison-based earnings card, separate from the BrivoBex Kpi states. It needs a
     * ComparisonPair and a currency, and builds EarningsCard when both, plus userRegion and
     * region, are present.
     */
    class EarningsCardState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<*>?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else EarningsCard(
            wide, comparison, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Checks currency last rather than second. Every operand is a plain null test, so the order
     * only changes which test ends the chain, not the outcome: any single null still gives the
     * error presenter.
     */
    class RefundsState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<*>?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || userRegion == null || region == null || currency == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else RefundsCard(
            wide, comparison, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Comparison-based clicks with no currency; contrast AffiliateClicksState, which takes a
     * GoalProgress. Three null tests decide between the error presenter and ClicksCard.
     */
    class ClicksState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<*>?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else ClicksCard(
            wide, comparison, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * The input is a Percent value. userRegion and region are still required even though no
     * currency is involved, so a missing region puts an already loaded lifespan figure behind the
     * error presenter.
     */
    class CustomerLifespanState(
        interactor: WidgetInteractor,
        wide: Boolean,
        percent: Percent?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (percent == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else CustomerLifespanKpiWidget(
            wide, percent, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Takes an Average rather than a comparison. With average, userRegion and region all non-null,
     * TimeBetweenOrdersKpiWidget gets the average unchanged.
     */
    class TimeBetweenOrdersState(
        interactor: WidgetInteractor,
        wide: Boolean,
        average: Average?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (average == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else TimeBetweenOrdersKpiWidget(
            wide, average, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Monetary comparison like RevenueState, with currency tested last. LifetimeValueCard receives
     * the pair and the currency in the same positions as the other comparison-plus-currency cards.
     */
    class LifetimeValueState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<*>?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || userRegion == null || region == null || currency == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else LifetimeValueCard(
            wide, comparison, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * The input is an Amount, and PurchaseFrequencyKpiWidget gets no currency argument. As in the
     * other currency-free states, three null tests decide the outcome.
     */
    class PurchaseFrequencyState(
        interactor: WidgetInteractor,
        wide: Boolean,
        amount: Amount?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (amount == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else PurchaseFrequencyKpiWidget(
            wide, amount, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Takes a single CountValue, not the ComparisonPair<CountValue> that UnitsSoldState uses. A
     * null count, userRegion or region gives the error presenter.
     */
    class ActiveCustomersState(
        interactor: WidgetInteractor,
        wide: Boolean,
        count: CountValue?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (count == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else ActiveCustomersKpiWidget(
            wide, count, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Unconditional error state: no data is checked, and the caller's WidgetException goes
     * straight to the factory. The widget therefore shows whatever error kind the caller chose,
     * not RequiredDataNullException. It is the only state here that takes no
     * isSelectedUserVisible, userRegion or region.
     */
    class InvalidInteractorState(
        interactor: WidgetInteractor,
        wide: Boolean,
        error: WidgetException
    ) : InteractorState(
        ErrorWidgetPresenterFactory.create(
            error,
            interactor, wide
        )
    )

    /**
     * Builds AverageOrderValueCard from ProgressData and a currency. The ProgressData type is
     * shared with the days-since-goal states, but here a currency is also required, which makes
     * four null tests.
     */
    class AverageOrderValueCardState(
        interactor: WidgetInteractor,
        wide: Boolean,
        progress: ProgressData?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (progress == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else AverageOrderValueCard(
            wide, progress, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Non-affiliate twin of AffiliateDailyIncomeState. It takes the same Revenue and currency
     * inputs and applies the same four null tests before building DailyIncomeCard.
     */
    class DailyIncomeState(
        interactor: WidgetInteractor,
        wide: Boolean,
        revenue: Revenue?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (revenue == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else DailyIncomeCard(
            wide, revenue, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Uses the same Revenue input as DailyIncomeState but takes no currency, so only revenue,
     * userRegion and region are tested. A widget can therefore show daily transactions while
     * currency-dependent widgets show the error presenter.
     */
    class DailyTransactionsState(
        interactor: WidgetInteractor,
        wide: Boolean,
        revenue: Revenue?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (revenue == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else DailyTransactionsCard(
            wide, revenue, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Non-affiliate counterpart of AffiliateDaysSinceGoalStartState: ProgressData without a
     * currency, three null tests, and DaysSinceGoalStartCard on success.
     */
    class DaysSinceGoalStartState(
        interactor: WidgetInteractor,
        wide: Boolean,
        progress: ProgressData?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (progress == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else DaysSinceGoalStartCard(
            wide, progress, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Revenue with a currency and the same guard as DailyIncomeState, building MonthlyRevenueCard.
     * The card is constructed only if all four inputs are non-null.
     */
    class MonthlyRevenueState(
        interactor: WidgetInteractor,
        wide: Boolean,
        revenue: Revenue?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (revenue == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else MonthlyRevenueCard(
            wide, revenue, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Yearly counterpart of MonthlyRevenueState. Revenue, currency, userRegion and region must all
     * be non-null before YearlyRevenueCard is built.
     */
    class YearlyRevenueState(
        interactor: WidgetInteractor,
        wide: Boolean,
        revenue: Revenue?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (revenue == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else YearlyRevenueCard(
            wide, revenue, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Builds CancellationRateCard from an already extracted comparison. RatesCancellationRateState
     * below builds the same card class from a ShopPerformanceRatesWithViews, so both paths must be
     * updated together if the card's constructor changes.
     */
    class CancellationRateState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<*>?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else CancellationRateCard(
            wide, comparison, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Calls ConversionRateCard with six arguments and no ConversionStep. The checkout and shop
     * rate states below append ConversionStep.CHECKOUT or ConversionStep.SHOP as a seventh
     * argument.
     */
    class ConversionRateState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<*>?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else ConversionRateCard(
            wide, comparison, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Comparison-based TotalSalesCard with no currency. TotalSalesAltState builds the very same
     * card class from the same inputs and guard.
     */
    class TotalSalesState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<*>?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else TotalSalesCard(
            wide, comparison, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Income comparison with a currency. IncomeAltState below builds the same IncomeCard from
     * identical parameters and an identical four-way null check.
     */
    class IncomeState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<*>?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else IncomeCard(
            wide, comparison, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Comparison plus currency for NetRevenueCard. The four-way null check is the same as
     * RevenueState's, and the card receives the pair and currency unchanged.
     */
    class NetRevenueState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<*>?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else NetRevenueCard(
            wide, comparison, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Unlike the star-projected states, this one requires ComparisonPair<PageViewsMetric>, so the
     * element type is fixed by the declaration at the call site. The rates-based checkout and shop
     * states build the same TotalSalesKpiWidget, but they cast their pairs to this type and add a
     * ConversionStep.
     */
    class TotalSalesKpiState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<PageViewsMetric>?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else TotalSalesKpiWidget(
            wide, comparison, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Typed as ComparisonPair<MoneyValue> plus a currency. SalesAverageOrderValueState reaches the
     * same AverageOrderValueKpiWidget by casting sales.averageOrderValue to this type.
     */
    class AverageOrderValueKpiState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<MoneyValue>?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || userRegion == null || region == null || currency == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else AverageOrderValueKpiWidget(
            wide, comparison, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Typed as a pair of CountValue. SalesUnitsSoldState builds the same UnitsSoldKpiWidget from
     * sales.unitsSold, without a cast.
     */
    class UnitsSoldState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<CountValue>?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else UnitsSoldKpiWidget(
            wide, comparison, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Typed as a pair of CountValue for UnitsRefundedKpiWidget. SalesUnitsRefundedState feeds the
     * same widget from sales.returnsAndRefunds through a cast.
     */
    class UnitsRefundedState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<CountValue>?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else UnitsRefundedKpiWidget(
            wide, comparison, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Pulls the cancellation figure out of a ShopPerformanceRatesWithViews. The guard tests both
     * rates and rates.cancellationRate, so a loaded rates object without that field also yields
     * RequiredDataNullException. In the success branch, the elvis with throw gives the argument a
     * non-null type. Since the guard has already passed, IllegalArgumentException is thrown only
     * if a second read of the property returns null.
     */
    class RatesCancellationRateState(
        interactor: WidgetInteractor,
        wide: Boolean,
        rates: ShopPerformanceRatesWithViews?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (rates == null || rates.cancellationRate == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else CancellationRateCard(
            wide, rates.cancellationRate ?: throw IllegalArgumentException("Must be not null!"),
            isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Reads rates.conversionRate?.checkout. Because of the safe call, a null conversionRate and a
     * null checkout fail the guard in the same way. On success the checkout value is passed with
     * ConversionStep.CHECKOUT; apart from the field read, that step is all that separates this
     * state from ShopConversionRateState.
     */
    class CheckoutConversionRateState(
        interactor: WidgetInteractor,
        wide: Boolean,
        rates: ShopPerformanceRatesWithViews?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (rates == null || rates.conversionRate?.checkout == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else ConversionRateCard(
            wide,
            rates.conversionRate?.checkout ?: throw IllegalArgumentException("Must be not null!"),
            isSelectedUserVisible,
            userRegion, region,
            interactor,
            ConversionStep.CHECKOUT
        )
    )

    /**
     * Mirror of the checkout state for the shop field. Example: rates is non-null,
     * conversionRate.shop is null and conversionRate.checkout is set. This state then builds the
     * error presenter, while CheckoutConversionRateState would build its card.
     */
    class ShopConversionRateState(
        interactor: WidgetInteractor,
        wide: Boolean,
        rates: ShopPerformanceRatesWithViews?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (rates == null || rates.conversionRate?.shop == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else ConversionRateCard(
            wide,
            rates.conversionRate?.shop ?: throw IllegalArgumentException("Must be not null!"),
            isSelectedUserVisible,
            userRegion, region,
            interactor,
            ConversionStep.SHOP
        )
    )

    /**
     * Same inputs, guard and TotalSalesCard as TotalSalesState; the two classes differ only in
     * name. A caller gets the same presenter from either state type.
     */
    class TotalSalesAltState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<*>?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else TotalSalesCard(
            wide, comparison, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Same contract as IncomeState: an IncomeCard built from comparison and currency once those
     * two, userRegion and region are all non-null.
     */
    class IncomeAltState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<*>?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else IncomeCard(
            wide, comparison, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Reads rates.totalPageViews?.checkout and guards it like the conversion states. The result is
     * cast to ComparisonPair<PageViewsMetric> to match TotalSalesKpiWidget's parameter type, and
     * ConversionStep.CHECKOUT is passed as the extra argument.
     */
    class CheckoutTotalSalesKpiState(
        interactor: WidgetInteractor,
        wide: Boolean,
        rates: ShopPerformanceRatesWithViews?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (rates == null || rates.totalPageViews?.checkout == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else TotalSalesKpiWidget(
            wide,
            (rates.totalPageViews?.checkout ?: throw IllegalArgumentException("Must be not null!")) as ComparisonPair<PageViewsMetric>,
            isSelectedUserVisible,
            userRegion, region,
            interactor,
            ConversionStep.CHECKOUT
        )
    )

    /**
     * Shop counterpart of the checkout state, reading totalPageViews?.shop and passing
     * ConversionStep.SHOP. A rates object whose totalPageViews is null fails both this guard and
     * the checkout one.
     */
    class ShopTotalSalesKpiState(
        interactor: WidgetInteractor,
        wide: Boolean,
        rates: ShopPerformanceRatesWithViews?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (rates == null || rates.totalPageViews?.shop == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else TotalSalesKpiWidget(
            wide,
            (rates.totalPageViews?.shop ?: throw IllegalArgumentException("Must be not null!")) as ComparisonPair<PageViewsMetric>,
            isSelectedUserVisible,
            userRegion, region,
            interactor,
            ConversionStep.SHOP
        )
    )

    /**
     * Only sales itself is null-tested, along with currency, userRegion and region. Its
     * averageOrderValue field is cast to ComparisonPair<MoneyValue> and passed as read, the type
     * AverageOrderValueKpiState takes.
     */
    class SalesAverageOrderValueState(
        interactor: WidgetInteractor,
        wide: Boolean,
        sales: ShopSalesProductsAndRefunds?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (sales == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else AverageOrderValueKpiWidget(
            wide, sales.averageOrderValue as ComparisonPair<MoneyValue>, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * The guard covers sales, userRegion and region. sales.unitsSold goes to UnitsSoldKpiWidget
     * without a cast, so its declared type already matches the widget's parameter.
     */
    class SalesUnitsSoldState(
        interactor: WidgetInteractor,
        wide: Boolean,
        sales: ShopSalesProductsAndRefunds?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (sales == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else UnitsSoldKpiWidget(
            wide, sales.unitsSold, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Same ShopSalesProductsAndRefunds input as SalesUnitsSoldState. Here the figure comes from
     * returnsAndRefunds and is cast to ComparisonPair<CountValue> before it reaches
     * UnitsRefundedKpiWidget.
     */
    class SalesUnitsRefundedState(
        interactor: WidgetInteractor,
        wide: Boolean,
        sales: ShopSalesProductsAndRefunds?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (sales == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else UnitsRefundedKpiWidget(
            wide, sales.returnsAndRefunds as ComparisonPair<CountValue>, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Star-projected comparison with no currency. Three null tests decide between the error
     * presenter and AverageSessionKpiWidget.
     */
    class AverageSessionState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<*>?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else AverageSessionKpiWidget(
            wide, comparison, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Typed as ComparisonPair<ChurnMetric>, so only churn pairs can be passed here. No currency is
     * involved, and three null tests decide the delegate.
     */
    class ChurnRateState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<ChurnMetric>?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else ChurnRateKpiWidget(
            wide, comparison, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Rate-style comparison without a currency, unlike RefundsState, which needs one for its card.
     * A null comparison, userRegion or region gives the error presenter.
     */
    class RefundRateState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<*>?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else RefundRateKpiWidget(
            wide, comparison, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Takes ComparisonPair<SubscriptionMetric>, the same type as CurrentTrialsState, so a caller
     * holding one subscription pair can build either widget from it.
     */
    class ActiveSubscriptionsState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<SubscriptionMetric>?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else ActiveSubscriptionsKpiWidget(
            wide, comparison, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Trial counterpart of ActiveSubscriptionsState. It uses the same guard and builds
     * CurrentTrialsKpiWidget when comparison, userRegion and region are all present.
     */
    class CurrentTrialsState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<SubscriptionMetric>?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else CurrentTrialsKpiWidget(
            wide, comparison, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Comparison plus currency for NetSalesKpiWidget. It follows the four-way check used by the
     * other monetary comparison states; the Alt earnings and affiliate payouts states after it
     * reuse the BrivoBex and PayoutMetric shapes from above.
     */
    class NetSalesState(
        interactor: WidgetInteractor,
        wide: Boolean,
        comparison: ComparisonPair<*>?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (comparison == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else NetSalesKpiWidget(
            wide, comparison, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Alt presenter for the same BrivoBex input as EarningsTodayState. The inputs and
     * guard are identical; only the widget class differs.
     */
    class EarningsTodayAltState(
        interactor: WidgetInteractor,
        wide: Boolean,
        earnings: BrivoBex?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (earnings == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else EarningsTodayKpiAlt(
            wide, earnings, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Affiliate counterpart of PayoutsTodayState. It takes the same PayoutMetric and currency and
     * runs the same null tests, then builds AffiliatePayoutsTodayKpi.
     */
    class AffiliatePayoutsTodayState(
        interactor: WidgetInteractor,
        wide: Boolean,
        payout: PayoutMetric?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (payout == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else AffiliatePayoutsTodayKpi(
            wide, payout, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Alt weekly earnings. Inputs and guard match EarningsThisWeekState; only the presenter class,
     * EarningsThisWeekKpiAlt, differs.
     */
    class EarningsThisWeekAltState(
        interactor: WidgetInteractor,
        wide: Boolean,
        earnings: BrivoBex?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (earnings == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else EarningsThisWeekKpiAlt(
            wide, earnings, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Affiliate counterpart of PayoutsThisWeekState. The same four inputs must be non-null before
     * AffiliatePayoutsThisWeekKpi is built.
     */
    class AffiliatePayoutsThisWeekState(
        interactor: WidgetInteractor,
        wide: Boolean,
        payout: PayoutMetric?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (payout == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else AffiliatePayoutsThisWeekKpi(
            wide, payout, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Alt monthly earnings, with the same BrivoBex, currency, userRegion and region test as
     * EarningsThisMonthState, building EarningsThisMonthKpiAlt.
     */
    class EarningsThisMonthAltState(
        interactor: WidgetInteractor,
        wide: Boolean,
        earnings: BrivoBex?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (earnings == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else EarningsThisMonthKpiAlt(
            wide, earnings, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Affiliate monthly payouts. A null payout, currency, userRegion or region gives the error
     * presenter; otherwise AffiliatePayoutsThisMonthKpi is built.
     */
    class AffiliatePayoutsThisMonthState(
        interactor: WidgetInteractor,
        wide: Boolean,
        payout: PayoutMetric?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (payout == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else AffiliatePayoutsThisMonthKpi(
            wide, payout, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Alt yearly earnings, mirroring EarningsThisYearState except for the presenter class,
     * EarningsThisYearKpiAlt.
     */
    class EarningsThisYearAltState(
        interactor: WidgetInteractor,
        wide: Boolean,
        earnings: BrivoBex?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (earnings == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else EarningsThisYearKpiAlt(
            wide, earnings, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Affiliate yearly payouts, with the same PayoutMetric guard as PayoutsThisYearState, building
     * AffiliatePayoutsThisYearKpi.
     */
    class AffiliatePayoutsThisYearState(
        interactor: WidgetInteractor,
        wide: Boolean,
        payout: PayoutMetric?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (payout == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else AffiliatePayoutsThisYearKpi(
            wide, payout, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Alt net-amount earnings. It takes the same inputs as EarningsNetAmountState and builds
     * EarningsNetAmountKpiAlt once all four are non-null.
     */
    class EarningsNetAmountAltState(
        interactor: WidgetInteractor,
        wide: Boolean,
        earnings: BrivoBex?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (earnings == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else EarningsNetAmountKpiAlt(
            wide, earnings, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )

    /**
     * Affiliate net-amount payouts, the last of the PayoutMetric states. It uses the same four-way
     * null check and argument order as PayoutsNetAmountState, building
     * AffiliatePayoutsNetAmountKpi.
     */
    class AffiliatePayoutsNetAmountState(
        interactor: WidgetInteractor,
        wide: Boolean,
        payout: PayoutMetric?,
        currency: Currency?,
        isSelectedUserVisible: Boolean,
        userRegion: String?,
        region: Region?
    ) : InteractorState(
        if (payout == null || currency == null || userRegion == null || region == null)
            ErrorWidgetPresenterFactory.create(
                WidgetException.RequiredDataNullException(),
                interactor, wide
            )
        else AffiliatePayoutsNetAmountKpi(
            wide, payout, currency, isSelectedUserVisible,
            userRegion, region,
            interactor
        )
    )
}
