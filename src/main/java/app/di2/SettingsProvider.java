/*
 * Dagger factory for ConfigUseCase that depends on a ConfigFetchScheduler: get() resolves the
 * scheduler, and provide hands it to the module's provideConfigUseCase.
 */
package app.di2;

import app.update.ConfigFetchScheduler;
import app.update.ConfigUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsProvider implements Factory<ConfigUseCase>{
    private final UseCaseModule module;
    private final Provider<ConfigFetchScheduler> provider;

    public SettingsProvider(UseCaseModule module, Provider<ConfigFetchScheduler> provider) {
        this.module =  module;
        this.provider = provider;
    }

    public static SettingsProvider create(UseCaseModule module,Provider<ConfigFetchScheduler> provider){
        return new SettingsProvider(module,provider);
    }

    /**
     * Takes the scheduler already resolved; Dagger's check turns a null module result into a
     * NullPointerException.
     */
    public static ConfigUseCase provide(UseCaseModule module,ConfigFetchScheduler requiredChecker) {
        return Preconditions.checkNotNullFromProvides(module.provideConfigUseCase(requiredChecker));
    }

    @Override
    public ConfigUseCase get() {
        // Resolves the scheduler again on every call.
        return provide(module,provider.get());
    }
}
