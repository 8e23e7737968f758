/*
 * Combines two Mapper bindings into a new ResponseWrapMapper on every get(), with the first
 * provider's value as the first constructor argument.
 */
package app.mapper;

public final class PairProviderB implements dagger.internal.Factory<ResponseWrapMapper> {

    /**
     * Both fields share the type Provider<Mapper>, so swapping them in create or the constructor
     * would still compile yet change which mapper fills each ResponseWrapMapper slot.
     */
    private final javax.inject.Provider<Mapper> firstProvider;

    private final javax.inject.Provider<Mapper> secondProvider;

    public PairProviderB(javax.inject.Provider<Mapper> firstProvider, javax.inject.Provider<Mapper> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static PairProviderB create(javax.inject.Provider<Mapper> firstProvider, javax.inject.Provider<Mapper> secondProvider) {
        return new PairProviderB(firstProvider, secondProvider);
    }

    public static ResponseWrapMapper providePair(Mapper first, Mapper second) {
        return new ResponseWrapMapper(first, second);
    }

    @Override
    public ResponseWrapMapper get() {
        return providePair(firstProvider.get(), secondProvider.get());
    }

}
