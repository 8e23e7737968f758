package app.di2;

import app.domain.user.SaveUserConfigurationUseCase;
import app.storage.KpiStorage;
import pd.a_2;
import wc.e;
import wc.j_2;

/**
 * Builds a SaveUserConfigurationUseCase from KpiStorage through the module.
 */
public final class SyncProvider implements e<SaveUserConfigurationUseCase>{
    private final UseCaseModule module;
    private final a_2<KpiStorage> provider;

    /**
     * The module parameter is named repositoryCase here, but it is stored as the UseCaseModule.
     */
    public SyncProvider(UseCaseModule repositoryCase, a_2<KpiStorage> provider) {
        this.module =  repositoryCase;
        this.provider = provider;
    }

    public static SyncProvider create(UseCaseModule repositoryCase,a_2<KpiStorage> provider){
        return new SyncProvider(repositoryCase,provider);
    }

    public static SaveUserConfigurationUseCase provide(UseCaseModule module,KpiStorage repr) {
        // Calls provideUserPreferenceUseCase, whose return type has to match
        // SaveUserConfigurationUseCase.
        return j_2.f(module.provideUserPreferenceUseCase(repr));
    }

    @Override
    public SaveUserConfigurationUseCase get() {
        // Resolves the storage again on every get.
        return provide(module,provider.get());
    }
}
