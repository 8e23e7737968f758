package app.mapper;

import data.mapper.DayPairFromDtoMapper;

/**
 * Builds a DataResponseMapper from a DayPairFromDtoMapper and a Mapper; because the types differ,
 * the order cannot be swapped by mistake.
 */
public final class MixedPairProvider implements wc.e<DataResponseMapper> {

    private final pd.a_2<DayPairFromDtoMapper> firstProvider;

    private final pd.a_2<Mapper> secondProvider;

    public MixedPairProvider(pd.a_2<DayPairFromDtoMapper> firstProvider, pd.a_2<Mapper> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static MixedPairProvider create(pd.a_2<DayPairFromDtoMapper> firstProvider, pd.a_2<Mapper> secondProvider) {
        return new MixedPairProvider(firstProvider, secondProvider);
    }

    /**
     * Passes the arguments on unchanged, in the order the DataResponseMapper constructor takes
     * them.
     */
    public static DataResponseMapper provideMixedPair(DayPairFromDtoMapper fromDto, Mapper mapper) {
        return new DataResponseMapper(fromDto, mapper);
    }

    @Override
    public DataResponseMapper get() {
        // The DayPairFromDtoMapper is fetched before the Mapper, and both are fetched again on
        // every call.
        return provideMixedPair(firstProvider.get(), secondProvider.get());
    }

}
