package app.di2;

import app.domain.user.RetrieveWidgetSettingsUseCase;
import app.storage.KpiStorage;
import pd.a_2;
import wc.e;
import wc.j_2;

/**
 * Builds a RetrieveWidgetSettingsUseCase from KpiStorage through the module.
 */
public final class ExportProvider implements e<RetrieveWidgetSettingsUseCase>{
    private final UseCaseModule module;
    private final a_2<KpiStorage> provider;

    public ExportProvider(UseCaseModule module, a_2<KpiStorage> provider) {
        this.module =  module;
        this.provider = provider;
    }

    public static ExportProvider create(UseCaseModule module,a_2<KpiStorage> provider){
        return new ExportProvider(module,provider);
    }

    public static RetrieveWidgetSettingsUseCase provide(UseCaseModule module,KpiStorage repr) {
        // Calls provideUserSecurityUseCase; its result is returned as a
        // RetrieveWidgetSettingsUseCase.
        return j_2.f(module.provideUserSecurityUseCase(repr));
    }

    @Override
    public RetrieveWidgetSettingsUseCase get() {
        // Resolves the storage on every call, with no caching.
        return provide(module,provider.get());
    }
}
