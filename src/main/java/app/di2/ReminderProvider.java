/*
 * Dagger factory for AppUpdateUseCase built from an UpdateRequiredChecker: create and the
 * constructor store the module and the checker provider, and get() resolves the checker and calls
 * provide, which delegates to provideAppUpdateUseCase.
 */
package app.di2;

import app.update.AppUpdateUseCase;
import app.update.UpdateRequiredChecker;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReminderProvider implements Factory<AppUpdateUseCase>{
    private final UseCaseModule module;
    private final Provider<UpdateRequiredChecker> provider;

    public ReminderProvider(UseCaseModule module, Provider<UpdateRequiredChecker> provider) {
        this.module =  module;
        this.provider = provider;
    }

    public static ReminderProvider create(UseCaseModule module,Provider<UpdateRequiredChecker> provider){
        return new ReminderProvider(module,provider);
    }

    /**
     * Delegates to the module and passes its result through Preconditions.f before returning it.
     */
    public static AppUpdateUseCase provide(UseCaseModule module,UpdateRequiredChecker requiredChecker) {
        return Preconditions.checkNotNullFromProvides(module.provideAppUpdateUseCase(requiredChecker));
    }

    @Override
    public AppUpdateUseCase get() {
        // Each call asks the provider for a checker and re-runs the module method; a null result
        // throws NullPointerException rather than being returned.
        return provide(module,provider.get());
    }
}
