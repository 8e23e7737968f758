/*
 * Wraps ApiServiceModule so an AffiliateExecutiveService can be obtained in two ways: through get,
 * which reads the Retrofit from the provider on every call, or through the static provideAnalytics
 * when a Retrofit is already at hand. Both routes end in the same module call and null check.
 */
package app.factory;

import app.system.AffiliateExecutiveService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Supplies an AffiliateExecutiveService through provideCatalogService, built from the Retrofit
 * instance held by environmentProvider.
 */
public final class AnalyticsFactory implements Factory
{
    /**
     * Held for the lifetime of the factory and reused on every get call.
     */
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
     * yield a Retrofit.
     */
    public static AffiliateExecutiveService provideAnalytics(final ApiServiceModule apiServiceModule, final Retrofit apiClient) {
        return (AffiliateExecutiveService)Preconditions.checkNotNullFromProvides(apiServiceModule.provideCatalogService(apiClient));
    }
    
    @Override
    public AffiliateExecutiveService get() {
        // Nothing is cached, so the module builds a service from whatever Retrofit the provider
        // returns at each call.
        return provideAnalytics(this.apiServiceModule, (Retrofit)this.environmentProvider.get());
    }
}
