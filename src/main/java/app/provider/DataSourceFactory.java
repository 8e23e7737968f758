/*
 * Supplies DoubleValueWrapMapper instances, each wrapping a StringToDoubleMapper taken from the
 * stored provider.
 */
package app.provider;

import app.mapper.StringToDoubleMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for [DoubleValueWrapMapper].
 */
public final class DataSourceFactory implements Factory<DoubleValueWrapMapper> {

    private final Provider mapperProvider;

    public DataSourceFactory(Provider mapperProvider) {
        this.mapperProvider = mapperProvider;
    }

    @Override
    public DoubleValueWrapMapper get() {
        // Resolves the provider on every call and wraps a new mapper around the result. A result
        // that is not a StringToDoubleMapper fails the cast.
        return createFor((StringToDoubleMapper) mapperProvider.get());
    }

    public static DataSourceFactory create(Provider mapperProvider) {
        return new DataSourceFactory(mapperProvider);
    }

    /**
     * Builds the wrapper from a mapper that is already resolved, without any provider.
     */
    public static DoubleValueWrapMapper createFor(StringToDoubleMapper handle) {
        return new DoubleValueWrapMapper(handle);
    }
}
