/*
 * Wraps ApiServiceModule.provideRegionService so a YearlyRevenueChartService can be obtained in
 * two ways: through get, which reads a Retrofit from environmentProvider on every call, or through
 * the static provideSettings when a Retrofit is already held. Both paths reach the same module
 * call and null check.
 */
package app.factory;

import app.system.YearlyRevenueChartService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Supplies a YearlyRevenueChartService through provideRegionService, built from the Retrofit instance
 * held by environmentProvider.
 */
public final class SettingsFactory implements Factory
{
    private final ApiServiceModule apiServiceModule;
    /**
     * Raw Provider: its value is only cast when get runs, so a wrong binding surfaces as
     * ClassCastException then, not at construction.
     */
    private final Provider environmentProvider;
    
    public SettingsFactory(final ApiServiceModule apiServiceModule, final Provider environmentProvider) {
        this.apiServiceModule = apiServiceModule;
        this.environmentProvider = environmentProvider;
    }
    
    public static SettingsFactory create(final ApiServiceModule apiServiceModule, final Provider environmentProvider) {
        return new SettingsFactory(apiServiceModule, environmentProvider);
    }
    
    /**
     * The module result goes through Preconditions.f before the cast. environmentProvider must
     * yield a Retrofit.
     */
    public static YearlyRevenueChartService provideSettings(final ApiServiceModule apiServiceModule, final Retrofit apiClient) {
        return (YearlyRevenueChartService)Preconditions.checkNotNullFromProvides(apiServiceModule.provideRegionService(apiClient));
    }
    
    @Override
    public YearlyRevenueChartService get() {
        // No caching; each call may yield a different service if the provider returns a different
        // Retrofit.
        return provideSettings(this.apiServiceModule, (Retrofit)this.environmentProvider.get());
    }
}
