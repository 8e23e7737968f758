/*
 * Exposes NetworkModule.provideGsonConverterFactory as a factory: get forwards to the static
 * provideAuthToken, which calls the module and throws NullPointerException if the module returns
 * null.
 */
package app.factory;

import retrofit2.converter.gson.GsonConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthTokenFactory implements Factory
{
    private final NetworkModule networkModule;
    
    public AuthTokenFactory(final NetworkModule networkModule) {
        this.networkModule = networkModule;
    }
    
    public static AuthTokenFactory create(final NetworkModule networkModule) {
        return new AuthTokenFactory(networkModule);
    }
    
    public static GsonConverterFactory provideAuthToken(final NetworkModule networkModule) {
        return (GsonConverterFactory)Preconditions.checkNotNullFromProvides(networkModule.provideGsonConverterFactory());
    }
    
    @Override
    public GsonConverterFactory get() {
        // No caching: each call asks the module again, so whether instances are shared depends on
        // what the module returns.
        return provideAuthToken(this.networkModule);
    }
}
