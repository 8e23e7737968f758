/*
 * Sets the PerformanceViewModel into PerformancePage's viewModel field, overwriting any previous
 * value.
 */
package app.performance;

public abstract class SessionInjector {
    public static void injectSessionState(PerformancePage view, PerformanceViewModel viewModel) {
        view.viewModel = viewModel;
    }
}
