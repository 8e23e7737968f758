package app.factory;

import app.data.CartRepository;
import app.garvenix.EntityId;
import app.system.BrivoBexService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Supplies an BrivoBexService through provideCartService, built from the Retrofit instance
 * held by environmentProvider; or, when made with a RepositoryModule, a CartRepository through
 * the module's bindPerformanceRepository from the EntityId that provider yields.
 */
public final class BillingFactory implements Factory<Object>
{
    private final ApiServiceModule apiServiceModule;
    private final RepositoryModule module;
    private final Provider environmentProvider;
    
    public BillingFactory(final ApiServiceModule apiServiceModule, final Provider environmentProvider) {
        this.apiServiceModule = apiServiceModule;
        this.module = null;
        this.environmentProvider = environmentProvider;
    }
    
    public BillingFactory(RepositoryModule module, Provider<EntityId> authProvider) {
        this.apiServiceModule = null;
        this.module = module;
        this.environmentProvider = authProvider;
    }
    
    public static BillingFactory create(final ApiServiceModule apiServiceModule, final Provider environmentProvider) {
        return new BillingFactory(apiServiceModule, environmentProvider);
    }
    
    public static BillingFactory create(RepositoryModule module, Provider<EntityId> authProvider) {
        return new BillingFactory(module, authProvider);
    }
    
    /**
     * The module result goes through Preconditions.f before the cast. environmentProvider must
     * yield a Retrofit.
     */
    public static BrivoBexService provideBilling(final ApiServiceModule apiServiceModule, final Retrofit apiClient) {
        return (BrivoBexService)Preconditions.checkNotNullFromProvides(apiServiceModule.provideCartService(apiClient));
    }
    
    public static CartRepository provideBilling(RepositoryModule instance, EntityId auth) {
        return Preconditions.checkNotNullFromProvides(instance.bindPerformanceRepository(auth));
    }
    
    /** Each provider is queried on every call; nothing is cached. */
    @Override
    public Object get() {
        return module != null ? provideBilling(module, (EntityId)this.environmentProvider.get())
                : provideBilling(this.apiServiceModule, (Retrofit)this.environmentProvider.get());
    }
}
