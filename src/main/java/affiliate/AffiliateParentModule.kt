package affiliate

import androidx.lifecycle.ViewModelProvider
import app.di3.LazyViewModelFactory

/** Gives the screen its AffiliateParentViewModel, reusing the one already kept for the same AffiliateParentFragment. */
class AffiliateParentModule {
    /**
     * ViewModelProvider returns the instance it already keeps; the factory is asked only when
     * there is none.
     */
    fun provideViewModel(fragment: AffiliateParentFragment, viewModelFactory: LazyViewModelFactory): AffiliateParentViewModel =
        ViewModelProvider(fragment, viewModelFactory.factory).get(AffiliateParentViewModel::class.java)
}
