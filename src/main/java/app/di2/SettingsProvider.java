package app.di2;

import app.update.ConfigFetchScheduler;
import app.update.ConfigUseCase;
import pd.a_2;
import wc.e;
import wc.j_2;

/**
 * Builds a ConfigUseCase from the module and a ConfigFetchScheduler.
 */
public final class SettingsProvider implements e<ConfigUseCase>{
    private final UseCaseModule module;
    private final a_2<ConfigFetchScheduler> provider;

    public SettingsProvider(UseCaseModule module, a_2<ConfigFetchScheduler> provider) {
        this.module =  module;
        this.provider = provider;
    }

    public static SettingsProvider create(UseCaseModule module,a_2<ConfigFetchScheduler> provider){
        return new SettingsProvider(module,provider);
    }

    /**
     * Despite its name, requiredChecker is the scheduler handed to provideConfigUseCase.
     */
    public static ConfigUseCase provide(UseCaseModule module,ConfigFetchScheduler requiredChecker) {
        return j_2.f(module.provideConfigUseCase(requiredChecker));
    }

    @Override
    public ConfigUseCase get() {
        // Resolves the scheduler and calls the module again on every get.
        return provide(module,provider.get());
    }
}
