/*
 * Stores the given EarningsViewModel straight into the fragment's viewModel field.
 */
package app.earnings;

public abstract class SessionInjector {
    public static void injectReceiver(final EarningsPageFragment instance, final EarningsViewModel receiver) {
        instance.viewModel = receiver;
    }
}
