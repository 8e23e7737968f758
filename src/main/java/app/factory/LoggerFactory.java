package app.factory;

import app.system.OAuthService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Supplies an OAuthService through provideProfileService, built from the Retrofit instance held by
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
     * yield a Retrofit.
     */
    public static OAuthService provideLogger(final ApiServiceModule apiServiceModule, final Retrofit apiClient) {
        return (OAuthService)Preconditions.checkNotNullFromProvides(apiServiceModule.provideProfileService(apiClient));
    }
    
    @Override
    public OAuthService get() {
        return provideLogger(this.apiServiceModule, (Retrofit)this.environmentProvider.get());
    }
}
