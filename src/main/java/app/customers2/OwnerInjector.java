/*
 * Writes the given view model into the fragment's viewModel field, replacing any value it held.
 */
package app.customers2;

/**
 * Provides injection methods for [CustomersFragment].
 */
public abstract class OwnerInjector {

    public static void setOwner(CustomersFragment instance,
                                ShopCustomersViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
