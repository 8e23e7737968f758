package app.factory;

import app.system.AccountDestroyService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Supplies an AccountDestroyService through provideAuthService, built from the Retrofit instance held
 * by environmentProvider.
 */
public final class ApiFactory implements Factory
{
    private final ApiServiceModule apiServiceModule;
    private final Provider environmentProvider;
    
    public ApiFactory(final ApiServiceModule apiServiceModule, final Provider environmentProvider) {
        this.apiServiceModule = apiServiceModule;
        this.environmentProvider = environmentProvider;
    }
    
    public static ApiFactory create(final ApiServiceModule apiServiceModule, final Provider environmentProvider) {
        return new ApiFactory(apiServiceModule, environmentProvider);
    }
    
    /**
     * The module result goes through Preconditions.f before the cast. environmentProvider must
     * yield a Retrofit.
     */
    public static AccountDestroyService provideApi(final ApiServiceModule apiServiceModule, final Retrofit apiClient) {
        return (AccountDestroyService)Preconditions.checkNotNullFromProvides(apiServiceModule.provideAuthService(apiClient));
    }
    
    @Override
    public AccountDestroyService get() {
        return provideApi(this.apiServiceModule, (Retrofit)this.environmentProvider.get());
    }
}
