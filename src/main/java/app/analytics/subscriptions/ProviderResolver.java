package app.analytics.subscriptions;

import app.di3.LazyViewModelFactory;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import app.kpi.ShopMenuViewModel;

public abstract class ProviderResolver implements Factory<SubscriptionAnalyticsViewModel> {

    public static SubscriptionAnalyticsViewModel resolve(ShopMenuViewModel instance, SubscriptionProductsFragment fragment, LazyViewModelFactory viewModelFactory) {
        // The result of provideViewModel passes through Preconditions.requireProvided before it
        // is cast to the view model type.
        return (SubscriptionAnalyticsViewModel) Preconditions.checkNotNull(instance.provideViewModel(fragment, viewModelFactory));
    }

}
