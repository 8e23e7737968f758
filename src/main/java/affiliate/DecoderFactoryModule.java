/*
 * Has the supplied module build the fragment's view model through the lazy view-model factory. A
 * null result fails through Dagger's provides-null check instead of reaching the caller.
 */
package affiliate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.di3.LazyViewModelFactory;

public abstract class DecoderFactoryModule implements Factory {

    public static AffiliateParentViewModel createDecoder(AffiliateParentModule provider,  AffiliateParentFragment fragment , LazyViewModelFactory viewModelFactory) {
        return Preconditions.checkNotNullFromProvides(provider.provideViewModel(fragment,viewModelFactory));
    }
}
