package app.di2;

import app.update.AppUpdateUseCase;
import app.update.UpdateRequiredChecker;
import pd.a_2;
import wc.e;
import wc.j_2;

/**
 * Builds an AppUpdateUseCase from the module and an UpdateRequiredChecker.
 */
public final class ReminderProvider implements e<AppUpdateUseCase>{
    private final UseCaseModule module;
    private final a_2<UpdateRequiredChecker> provider;

    public ReminderProvider(UseCaseModule module, a_2<UpdateRequiredChecker> provider) {
        this.module =  module;
        this.provider = provider;
    }

    public static ReminderProvider create(UseCaseModule module,a_2<UpdateRequiredChecker> provider){
        return new ReminderProvider(module,provider);
    }

    /**
     * Delegates to the module and passes its result through j_2.f before returning it.
     */
    public static AppUpdateUseCase provide(UseCaseModule module,UpdateRequiredChecker requiredChecker) {
        return j_2.f(module.provideAppUpdateUseCase(requiredChecker));
    }

    @Override
    public AppUpdateUseCase get() {
        // The checker is resolved on each get, so every call goes back to the module.
        return provide(module,provider.get());
    }
}
