/*
 * Dagger provision helper that asks AffiliateExecutiveModule for the fragment's view model, built
 * with the given factory.
 */
package affiliate.executive;

import app.di3.LazyViewModelFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ReportProvider implements Factory {

    public static AffiliateExecutiveViewModel provideReport(
            AffiliateExecutiveModule module,
            AffiliateExecutivePageFragment fragment,
            LazyViewModelFactory viewModelFactory
    ) {
        // Dagger's checkNotNull throws NullPointerException if the module returns null, so callers
        // never receive a null view model.
        return (AffiliateExecutiveViewModel) Preconditions.checkNotNull(module.provideViewModel(fragment, viewModelFactory));
    }
}
