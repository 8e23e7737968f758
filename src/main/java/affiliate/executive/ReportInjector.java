/*
 * Sets the fragment's viewModel field to the given instance, replacing any earlier value.
 */
package affiliate.executive;

public abstract class ReportInjector {
    public static void injectReport(
            AffiliateExecutivePageFragment report,
            AffiliateExecutiveViewModel viewModel
    ) {
        report.viewModel = viewModel;
    }
}
