package app.mapper;

/**
 * Builds a ResponseWrapMapper from two Mappers; the argument order matters because both have the
 * same type.
 */
public final class PairProviderB implements wc.e<ResponseWrapMapper> {

    private final pd.a_2<Mapper> firstProvider;

    private final pd.a_2<Mapper> secondProvider;

    public PairProviderB(pd.a_2<Mapper> firstProvider, pd.a_2<Mapper> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static PairProviderB create(pd.a_2<Mapper> firstProvider, pd.a_2<Mapper> secondProvider) {
        return new PairProviderB(firstProvider, secondProvider);
    }

    /**
     * Both arguments are Mapper, so the compiler cannot catch a swap; keep first and second in
     * this order.
     */
    public static ResponseWrapMapper providePair(Mapper first, Mapper second) {
        return new ResponseWrapMapper(first, second);
    }

    @Override
    public ResponseWrapMapper get() {
        // The first provider is called before the second, and both are called again on every
        // request.
        return providePair(firstProvider.get(), secondProvider.get());
    }

}
