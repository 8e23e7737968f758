/*
 * Dagger factory for RegionsUseCase backed by a RegionsRepository provider; create and the
 * constructor only store the module and provider, and all the work happens when get() runs.
 */
package app.di2;

import app.domain.region.RegionsRepository;
import app.domain.region.RegionsUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilterProvider implements Factory<RegionsUseCase>{
    private final UseCaseModule module;
    private final Provider<RegionsRepository> provider;

    public FilterProvider(UseCaseModule module, Provider<RegionsRepository> provider) {
        this.module =  module;
        this.provider = provider;
    }

    public static FilterProvider create(UseCaseModule module,Provider<RegionsRepository> provider){
        return new FilterProvider(module,provider);
    }

    public static RegionsUseCase provide(UseCaseModule module,RegionsRepository source) {
        // Delegates to provideRegionsUseCase and returns the result through Preconditions.f.
        return Preconditions.checkNotNullFromProvides(module.provideRegionsUseCase(source));
    }

    @Override
    public RegionsUseCase get() {
        // Resolves the repository at call time, so each get() builds through the module again; a
        // null from the module surfaces as a NullPointerException.
        return provide(module,provider.get());
    }
}
