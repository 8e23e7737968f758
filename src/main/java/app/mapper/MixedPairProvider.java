/*
 * Builds a new DataResponseMapper on every get() from a DayPairFromDtoMapper and a Mapper, each
 * read from its own provider, first then second.
 */
package app.mapper;

import data.mapper.DayPairFromDtoMapper;

public final class MixedPairProvider implements dagger.internal.Factory<DataResponseMapper> {

    private final javax.inject.Provider<DayPairFromDtoMapper> firstProvider;

    private final javax.inject.Provider<Mapper> secondProvider;

    public MixedPairProvider(javax.inject.Provider<DayPairFromDtoMapper> firstProvider, javax.inject.Provider<Mapper> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static MixedPairProvider create(javax.inject.Provider<DayPairFromDtoMapper> firstProvider, javax.inject.Provider<Mapper> secondProvider) {
        return new MixedPairProvider(firstProvider, secondProvider);
    }

    public static DataResponseMapper provideMixedPair(DayPairFromDtoMapper fromDto, Mapper mapper) {
        return new DataResponseMapper(fromDto, mapper);
    }

    @Override
    public DataResponseMapper get() {
        // Java evaluates arguments left to right, so firstProvider is read before secondProvider;
        // nothing is cached, so two get() calls yield two DataResponseMapper objects.
        return provideMixedPair(firstProvider.get(), secondProvider.get());
    }

}
