package app.factory;

import app.system.YearlyRevenueChartService;

import pd.Provider;

import wc.Factory;
import wc.Preconditions;

import xe.g0_2;

/**
 * Supplies a YearlyRevenueChartService through provideRegionService, built from the g0_2 instance
 * held by environmentProvider.
 */
public final class SettingsFactory implements Factory
{
    private final ApiServiceModule apiServiceModule;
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
     * yield a g0_2.
     */
    public static YearlyRevenueChartService provideSettings(final ApiServiceModule apiServiceModule, final g0_2 apiClient) {
        return (YearlyRevenueChartService)Preconditions.f(apiServiceModule.provideRegionService(apiClient));
    }
    
    @Override
    public YearlyRevenueChartService get() {
        return provideSettings(this.apiServiceModule, (g0_2)this.environmentProvider.get());
    }
}
