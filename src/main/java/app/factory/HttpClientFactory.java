/*
 * Builds a KpiStorage through ManagerModule.provideMappedStore from four provided parts: a Gson,
 * an Android Context, a Mapper and a Converter. get pulls a fresh value from each provider on
 * every call, casts them and passes them to the static provideHttpClient, which throws
 * NullPointerException if the module returns null.
 */
package app.factory;

import android.content.Context;

import com.google.gson.Gson;

import app.storage.KpiStorage;
import app.mapper.Converter;
import app.mapper.Mapper;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientFactory implements Factory
{
    private final Provider contextProvider;
    private final Provider converterProvider;
    private final Provider gsonProvider;
    private final ManagerModule managerModule;
    private final Provider mapperProvider;
    
    /**
     * Argument order must match provideHttpClient: gson, context, mapper, converter. A provider
     * put in the wrong slot surfaces as ClassCastException in get.
     */
    public HttpClientFactory(final ManagerModule managerModule, final Provider gsonProvider, final Provider contextProvider, final Provider mapperProvider, final Provider converterProvider) {
        this.managerModule = managerModule;
        this.gsonProvider = gsonProvider;
        this.contextProvider = contextProvider;
        this.mapperProvider = mapperProvider;
        this.converterProvider = converterProvider;
    }
    
    public static HttpClientFactory create(final ManagerModule managerModule, final Provider gsonProvider, final Provider contextProvider, final Provider mapperProvider, final Provider converterProvider) {
        return new HttpClientFactory(managerModule, gsonProvider, contextProvider, mapperProvider, converterProvider);
    }
    
    public static KpiStorage provideHttpClient(final ManagerModule managerModule, final Gson gson, final Context context, final Mapper mapper, final Converter converter) {
        return (KpiStorage)Preconditions.checkNotNullFromProvides(managerModule.provideMappedStore(gson, context, mapper, converter));
    }
    
    @Override
    public KpiStorage get() {
        // Providers are read in parameter order, gson first and converter last, and nothing is
        // stored between calls.
        return provideHttpClient(this.managerModule, (Gson)this.gsonProvider.get(), (Context)this.contextProvider.get(), (Mapper)this.mapperProvider.get(), (Converter)this.converterProvider.get());
    }
}
