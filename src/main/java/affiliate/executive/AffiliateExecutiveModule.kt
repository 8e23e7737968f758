package affiliate.executive

import androidx.lifecycle.ViewModelProvider
import app.di3.LazyViewModelFactory

/** Gives the screen its AffiliateExecutiveViewModel, reusing the one already kept for the same AffiliateExecutivePageFragment. */
class AffiliateExecutiveModule {
    /**
     * ViewModelProvider returns the kept instance; the factory is asked only when none exists yet.
     */
    fun provideViewModel(fragment: AffiliateExecutivePageFragment, viewModelFactory: LazyViewModelFactory): AffiliateExecutiveViewModel =
        ViewModelProvider(fragment, viewModelFactory.factory).get(AffiliateExecutiveViewModel::class.java)
}
