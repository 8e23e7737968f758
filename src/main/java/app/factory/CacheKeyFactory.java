/*
 * Exposes NetworkModule.provideLoggingInterceptor as a factory: get forwards to the static
 * provideCacheKey, which calls the module and throws NullPointerException on a null result before
 * casting to HttpLoggingInterceptor.
 */
package app.factory;

import okhttp3.logging.HttpLoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheKeyFactory implements Factory
{
    private final NetworkModule networkModule;
    
    public CacheKeyFactory(final NetworkModule networkModule) {
        this.networkModule = networkModule;
    }
    
    public static CacheKeyFactory create(final NetworkModule networkModule) {
        return new CacheKeyFactory(networkModule);
    }
    
    public static HttpLoggingInterceptor provideCacheKey(final NetworkModule networkModule) {
        return (HttpLoggingInterceptor)Preconditions.checkNotNullFromProvides(networkModule.provideLoggingInterceptor());
    }
    
    @Override
    public HttpLoggingInterceptor get() {
        // Each call goes back to the module; whether the same interceptor is returned is up to
        // provideLoggingInterceptor.
        return provideCacheKey(this.networkModule);
    }
}
