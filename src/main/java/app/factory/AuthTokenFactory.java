package app.factory;

import ze.a_2;

import wc.Factory;
import wc.Preconditions;

/**
 * Supplies the result of NetworkModule.provideGsonConverterFactory. It takes no providers, only
 * the module.
 */
public final class AuthTokenFactory implements Factory
{
    private final NetworkModule networkModule;
    
    public AuthTokenFactory(final NetworkModule networkModule) {
        this.networkModule = networkModule;
    }
    
    public static AuthTokenFactory create(final NetworkModule networkModule) {
        return new AuthTokenFactory(networkModule);
    }
    
    /**
     * The result goes through Preconditions.f before the cast, so a missing result fails here.
     */
    public static a_2 provideAuthToken(final NetworkModule networkModule) {
        return (a_2)Preconditions.f(networkModule.provideGsonConverterFactory());
    }
    
    @Override
    public a_2 get() {
        return provideAuthToken(this.networkModule);
    }
}
