package app.di2;

import app.domain.region.RegionsRepository;
import app.domain.region.RegionsUseCase;
import pd.a_2;
import wc.e;
import wc.j_2;

/**
 * Builds a RegionsUseCase from a RegionsRepository through the module.
 */
public final class FilterProvider implements e<RegionsUseCase>{
    private final UseCaseModule module;
    private final a_2<RegionsRepository> provider;

    public FilterProvider(UseCaseModule module, a_2<RegionsRepository> provider) {
        this.module =  module;
        this.provider = provider;
    }

    public static FilterProvider create(UseCaseModule module,a_2<RegionsRepository> provider){
        return new FilterProvider(module,provider);
    }

    public static RegionsUseCase provide(UseCaseModule module,RegionsRepository source) {
        // Delegates to provideRegionsUseCase and returns the result through j_2.f.
        return j_2.f(module.provideRegionsUseCase(source));
    }

    @Override
    public RegionsUseCase get() {
        // The repository is resolved each time, so each call asks the module for a use case.
        return provide(module,provider.get());
    }
}
