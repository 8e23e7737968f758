/*
 * Dagger factory for SaveUserConfigurationUseCase backed by a KpiStorage provider: get() resolves
 * the storage, and provide delegates to the module's provideUserPreferenceUseCase.
 */
package app.di2;

import app.widgets.SaveUserConfigurationUseCase;
import app.storage.KpiStorage;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncProvider implements Factory<SaveUserConfigurationUseCase>{
    private final UseCaseModule module;
    private final Provider<KpiStorage> provider;

    /**
     * The repositoryCase argument is the UseCaseModule, and it is stored in module.
     */
    public SyncProvider(UseCaseModule repositoryCase, Provider<KpiStorage> provider) {
        this.module =  repositoryCase;
        this.provider = provider;
    }

    public static SyncProvider create(UseCaseModule repositoryCase,Provider<KpiStorage> provider){
        return new SyncProvider(repositoryCase,provider);
    }

    /**
     * Rejects a null module result with NullPointerException; each get() re-runs this whole path.
     */
    public static SaveUserConfigurationUseCase provide(UseCaseModule module,KpiStorage repr) {
        return Preconditions.checkNotNullFromProvides(module.provideUserPreferenceUseCase(repr));
    }

    @Override
    public SaveUserConfigurationUseCase get() {
        return provide(module,provider.get());
    }
}
