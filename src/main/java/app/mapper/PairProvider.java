/*
 * Combines two Mapper bindings into a new ResponseMapper on every get(), with the first provider's
 * value as the first constructor argument.
 */
package app.mapper;

public final class PairProvider implements dagger.internal.Factory<ResponseMapper> {

    /**
     * Both fields share the type Provider<Mapper>, so swapping them in create or the constructor
     * would still compile yet change which mapper fills each ResponseMapper slot.
     */
    private final javax.inject.Provider<Mapper> firstProvider;

    private final javax.inject.Provider<Mapper> secondProvider;

    public PairProvider(javax.inject.Provider<Mapper> firstProvider, javax.inject.Provider<Mapper> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static PairProvider create(javax.inject.Provider<Mapper> firstProvider, javax.inject.Provider<Mapper> secondProvider) {
        return new PairProvider(firstProvider, secondProvider);
    }

    public static ResponseMapper providePair(Mapper first, Mapper second) {
        return new ResponseMapper(first, second);
    }

    @Override
    public ResponseMapper get() {
        return providePair(firstProvider.get(), secondProvider.get());
    }

}
