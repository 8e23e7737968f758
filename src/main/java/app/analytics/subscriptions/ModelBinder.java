/*
 * Injects a SubscriptionAnalyticsViewModel into a fragment's viewModel field by direct assignment.
 */
package app.analytics.subscriptions;

public abstract class ModelBinder {

    public static void setModel(SubscriptionProductsFragment instance, SubscriptionAnalyticsViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
