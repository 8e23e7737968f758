/*
 * Builds SubscriptionAnalyticsViewModel instances from ten injected providers. A caller either
 * makes the factory with create or the constructor and calls get, or skips providers and calls
 * createInstance with ready dependencies. get reads every provider and casts each result to a
 * fixed type, so each call constructs a new view model.
 */
package app.analytics.subscriptions;

import app.dispatch.DispatcherProvider;
import app.shop.usecase.ShopAverageOrderValueSubscriber;
import app.shop.usecase.ShopPageViewsSubscriber;
import app.shop.usecase.ShopPerformanceRatesSubscriber;
import app.shop.usecase.ShopSalesProductsSubscriber;
import app.subscriptions.SubscriptionListLoader;
import app.subscriptions.SubscriptionStatsLoader;

import factories.GetCurrentUserUseCase;

import timeperiod.GetSavedTimePeriodUseCase;
import timeperiod.SaveTimePeriodUseCase;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

public final class ServiceFactory implements Factory<SubscriptionAnalyticsViewModel> {

    /**
     * The providers are raw and their field names don't match what they supply: get casts by
     * position, so walletProvider must yield a ShopAverageOrderValueSubscriber, cartProvider a
     * ShopPerformanceRatesSubscriber and so on down to loggerProvider yielding a
     * DispatcherProvider.
     */
    private final Provider walletProvider;
    private final Provider cartProvider;
    private final Provider orderProvider;
    private final Provider inventoryProvider;
    private final Provider couponProvider;
    private final Provider taxProvider;
    private final Provider shippingProvider;
    private final Provider paymentProvider;
    private final Provider pricingProvider;
    private final Provider loggerProvider;

    public ServiceFactory(Provider walletProvider, Provider cartProvider, Provider orderProvider, Provider inventoryProvider, Provider couponProvider, Provider taxProvider, Provider shippingProvider, Provider paymentProvider, Provider pricingProvider, Provider loggerProvider) {
        this.walletProvider = walletProvider;
        this.cartProvider = cartProvider;
        this.orderProvider = orderProvider;
        this.inventoryProvider = inventoryProvider;
        this.couponProvider = couponProvider;
        this.taxProvider = taxProvider;
        this.shippingProvider = shippingProvider;
        this.paymentProvider = paymentProvider;
        this.pricingProvider = pricingProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public SubscriptionAnalyticsViewModel get() {
        // The casts happen here, not at construction, so a provider returning the wrong type only
        // fails with ClassCastException when get runs. The argument order must match
        // createInstance's parameter list exactly.
        return createInstance((ShopAverageOrderValueSubscriber) walletProvider.get(), (ShopPerformanceRatesSubscriber) cartProvider.get(), (ShopPageViewsSubscriber) orderProvider.get(), (SubscriptionStatsLoader) inventoryProvider.get(), (SubscriptionListLoader) couponProvider.get(), (ShopSalesProductsSubscriber) taxProvider.get(), (GetCurrentUserUseCase) shippingProvider.get(), (SaveTimePeriodUseCase) paymentProvider.get(), (GetSavedTimePeriodUseCase) pricingProvider.get(), (DispatcherProvider) loggerProvider.get());
    }

    /**
     * Static factory equivalent to the constructor, taking the providers in the same order that
     * get later casts them.
     */
    public static ServiceFactory create(Provider walletProvider, Provider cartProvider, Provider orderProvider, Provider inventoryProvider, Provider couponProvider, Provider taxProvider, Provider shippingProvider, Provider paymentProvider, Provider pricingProvider, Provider loggerProvider) {
        return new ServiceFactory(walletProvider, cartProvider, orderProvider, inventoryProvider, couponProvider, taxProvider, shippingProvider, paymentProvider, pricingProvider, loggerProvider);
    }

    /**
     * Passes its ten dependencies through unchanged to the SubscriptionAnalyticsViewModel
     * constructor, in the same order.
     */
    public static SubscriptionAnalyticsViewModel createInstance(ShopAverageOrderValueSubscriber shopAvgOrderValueSubscriber, ShopPerformanceRatesSubscriber shopPerformanceRatesSubscriber, ShopPageViewsSubscriber shopPageViewsSubscriber, SubscriptionStatsLoader subscriptionStats, SubscriptionListLoader activeSubscriptions, ShopSalesProductsSubscriber salesProductsSubscriber, GetCurrentUserUseCase getCurrentUserUseCase, SaveTimePeriodUseCase saveTimePeriodUseCase, GetSavedTimePeriodUseCase getSavedTimePeriodUseCase, DispatcherProvider dispatchers) {
        return new SubscriptionAnalyticsViewModel(shopAvgOrderValueSubscriber, shopPerformanceRatesSubscriber, shopPageViewsSubscriber, subscriptionStats, activeSubscriptions, salesProductsSubscriber, getCurrentUserUseCase, saveTimePeriodUseCase, getSavedTimePeriodUseCase, dispatchers);
    }

}
