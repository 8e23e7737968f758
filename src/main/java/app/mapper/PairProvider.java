package app.mapper;

/**
 * Builds a ResponseMapper from two Mappers; the order of the two providers matches the constructor
 * arguments.
 */
public final class PairProvider implements wc.e<ResponseMapper> {

    private final pd.a_2<Mapper> firstProvider;

    private final pd.a_2<Mapper> secondProvider;

    public PairProvider(pd.a_2<Mapper> firstProvider, pd.a_2<Mapper> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static PairProvider create(pd.a_2<Mapper> firstProvider, pd.a_2<Mapper> secondProvider) {
        return new PairProvider(firstProvider, secondProvider);
    }

    /**
     * Passes first and second in the same order; swapping the providers swaps their roles in
     * ResponseMapper.
     */
    public static ResponseMapper providePair(Mapper first, Mapper second) {
        return new ResponseMapper(first, second);
    }

    @Override
    public ResponseMapper get() {
        // The first provider is called before the second, and both are called again on every
        // request.
        return providePair(firstProvider.get(), secondProvider.get());
    }

}
