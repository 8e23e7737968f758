/*
 * Supplies StringMapToDoubleMapper instances, each wrapping a StringToDoubleMapper taken from the
 * stored provider.
 */
package app.provider;

import app.mapper.StringToDoubleMapper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for [StringMapToDoubleMapper].
 */
public final class HandlerFactory implements Factory<StringMapToDoubleMapper> {

    private final Provider mapperProvider;

    public HandlerFactory(Provider mapperProvider) {
        this.mapperProvider = mapperProvider;
    }

    @Override
    public StringMapToDoubleMapper get() {
        // Each call resolves the provider again and returns a new wrapper. A result of another
        // type throws ClassCastException.
        return createFor((StringToDoubleMapper) mapperProvider.get());
    }

    public static HandlerFactory create(Provider mapperProvider) {
        return new HandlerFactory(mapperProvider);
    }

    /**
     * Builds the wrapper directly for callers that already hold the StringToDoubleMapper.
     */
    public static StringMapToDoubleMapper createFor(StringToDoubleMapper handle) {
        return new StringMapToDoubleMapper(handle);
    }
}
