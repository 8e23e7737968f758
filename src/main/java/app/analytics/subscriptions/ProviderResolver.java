package app.analytics.subscriptions;

import app.di3.LazyViewModelFactory;

import wiring.Factory;
import wiring.ProvisionChecks;

public abstract class ProviderResolver implements Factory<SubscriptionAnalyticsViewModel> {

    public static SubscriptionAnalyticsViewModel resolve(ShopMenuViewModel instance, SubscriptionProductsFragment fragment, LazyViewModelFactory viewModelFactory) {
        // The result of provideViewModel passes through ProvisionChecks.requireProvided before it
        // is cast to the view model type.
        return (SubscriptionAnalyticsViewModel) ProvisionChecks.requireProvided(instance.provideViewModel(fragment, viewModelFactory));
    }

}
