/*
 * Supplies Gson from GsonModule: get calls the static provideGson, which null-checks the module's
 * result. Since GsonModule.provideGson constructs a new Gson on each call, every get returns a
 * distinct instance.
 */
package app.factory;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory
{
    private final GsonModule gsonModule;
    
    public GsonFactory(final GsonModule gsonModule) {
        this.gsonModule = gsonModule;
    }
    
    public static GsonFactory create(final GsonModule gsonModule) {
        return new GsonFactory(gsonModule);
    }
    
    public static Gson provideGson(final GsonModule gsonModule) {
        return (Gson)Preconditions.checkNotNullFromProvides(gsonModule.provideGson());
    }
    
    @Override
    public Gson get() {
        return provideGson(this.gsonModule);
    }
}
