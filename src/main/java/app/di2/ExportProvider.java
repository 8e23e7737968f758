/*
 * Dagger factory for RetrieveWidgetSettingsUseCase: get() asks the held Provider for a KpiStorage
 * and passes it to the static provide, which calls the module's provideUserSecurityUseCase and
 * throws NullPointerException rather than return null.
 */
package app.di2;

import app.widgets.RetrieveWidgetSettingsUseCase;
import app.storage.KpiStorage;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExportProvider implements Factory<RetrieveWidgetSettingsUseCase>{
    private final UseCaseModule module;
    private final Provider<KpiStorage> provider;

    public ExportProvider(UseCaseModule module, Provider<KpiStorage> provider) {
        this.module =  module;
        this.provider = provider;
    }

    public static ExportProvider create(UseCaseModule module,Provider<KpiStorage> provider){
        return new ExportProvider(module,provider);
    }

    public static RetrieveWidgetSettingsUseCase provide(UseCaseModule module,KpiStorage repr) {
        return Preconditions.checkNotNullFromProvides(module.provideUserSecurityUseCase(repr));
    }

    @Override
    public RetrieveWidgetSettingsUseCase get() {
        // Every call fetches the storage again and re-runs the module method, and nothing is
        // cached here.
        return provide(module,provider.get());
    }
}
