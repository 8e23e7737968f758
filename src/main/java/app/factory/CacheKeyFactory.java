package app.factory;

import ne.a_2;

import wc.Factory;
import wc.Preconditions;

/**
 * Supplies the result of NetworkModule.provideLoggingInterceptor. It takes no providers, only the
 * module.
 */
public final class CacheKeyFactory implements Factory
{
    private final NetworkModule networkModule;
    
    public CacheKeyFactory(final NetworkModule networkModule) {
        this.networkModule = networkModule;
    }
    
    public static CacheKeyFactory create(final NetworkModule networkModule) {
        return new CacheKeyFactory(networkModule);
    }
    
    /**
     * The result goes through Preconditions.f before the cast, so a missing result fails here.
     */
    public static a_2 provideCacheKey(final NetworkModule networkModule) {
        return (a_2)Preconditions.f(networkModule.provideLoggingInterceptor());
    }
    
    @Override
    public a_2 get() {
        return provideCacheKey(this.networkModule);
    }
}
