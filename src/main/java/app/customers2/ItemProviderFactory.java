/*
 * Fetches a ShopCustomersViewModel for a CustomersFragment through
 * ShopMenuViewModel.provideViewModel and the given lazy factory.
 */
package app.customers2;

import app.di3.LazyViewModelFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.kpi.ShopMenuViewModel;

/**
 * ViewModel factory for [ShopCustomersViewModel].
 */
public abstract class ItemProviderFactory implements Factory<ShopCustomersViewModel> {

    public static ShopCustomersViewModel provide(ShopMenuViewModel instance,
                                                 CustomersFragment owner,
                                                 LazyViewModelFactory factory) {
        // Throws NullPointerException if provideViewModel returns null, and ClassCastException if
        // it returns some other type.
        return (ShopCustomersViewModel) Preconditions.checkNotNullFromProvides(
            instance.provideViewModel(owner, factory));
    }
}
