package app.factory;

import app.system.OAuthService;

import pd.Provider;

import wc.Factory;
import wc.Preconditions;

import xe.g0_2;

/**
 * Supplies an OAuthService through provideProfileService, built from the g0_2 instance held by
 * environmentProvider.
 */
public final class LoggerFactory implements Factory
{
    private final ApiServiceModule apiServiceModule;
    private final Provider environmentProvider;
    
    public LoggerFactory(final ApiServiceModule apiServiceModule, final Provider environmentProvider) {
        this.apiServiceModule = apiServiceModule;
        this.environmentProvider = environmentProvider;
    }
    
    public static LoggerFactory create(final ApiServiceModule apiServiceModule, final Provider environmentProvider) {
        return new LoggerFactory(apiServiceModule, environmentProvider);
    }
    
    /**
     * The module result goes through Preconditions.f before the cast. environmentProvider must
     * yield a g0_2.
     */
    public static OAuthService provideLogger(final ApiServiceModule apiServiceModule, final g0_2 apiClient) {
        return (OAuthService)Preconditions.f(apiServiceModule.provideProfileService(apiClient));
    }
    
    @Override
    public OAuthService get() {
        return provideLogger(this.apiServiceModule, (g0_2)this.environmentProvider.get());
    }
}
