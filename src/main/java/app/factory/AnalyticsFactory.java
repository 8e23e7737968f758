package app.factory;

import app.system.AffiliateExecutiveService;

import pd.Provider;

import wc.Factory;
import wc.Preconditions;

import xe.g0_2;

/**
 * Supplies an AffiliateExecutiveService through provideCatalogService, built from the g0_2
 * instance held by environmentProvider.
 */
public final class AnalyticsFactory implements Factory
{
    private final ApiServiceModule apiServiceModule;
    private final Provider environmentProvider;
    
    public AnalyticsFactory(final ApiServiceModule apiServiceModule, final Provider environmentProvider) {
        this.apiServiceModule = apiServiceModule;
        this.environmentProvider = environmentProvider;
    }
    
    public static AnalyticsFactory create(final ApiServiceModule apiServiceModule, final Provider environmentProvider) {
        return new AnalyticsFactory(apiServiceModule, environmentProvider);
    }
    
    /**
     * The module result goes through Preconditions.f before the cast. environmentProvider must
     * yield a g0_2.
     */
    public static AffiliateExecutiveService provideAnalytics(final ApiServiceModule apiServiceModule, final g0_2 apiClient) {
        return (AffiliateExecutiveService)Preconditions.f(apiServiceModule.provideCatalogService(apiClient));
    }
    
    @Override
    public AffiliateExecutiveService get() {
        return provideAnalytics(this.apiServiceModule, (g0_2)this.environmentProvider.get());
    }
}
