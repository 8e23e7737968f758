/*
 * Dagger factory for ShopAudienceUseCase: get() takes a ChatRepository from its provider and
 * routes it through the module's provideShopProductUseCase via the static provide, which rejects a
 * null result.
 */
package app.di2;

import app.data.ChatRepository;
import shop.ShopAudienceUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoalProvider implements Factory<ShopAudienceUseCase>{
    private final UseCaseModule module;
    private final Provider<ChatRepository> provider;

    public GoalProvider(UseCaseModule module, Provider<ChatRepository> provider) {
        this.module =  module;
        this.provider = provider;
    }

    public static GoalProvider create(UseCaseModule module,Provider<ChatRepository> provider){
        return new GoalProvider(module,provider);
    }

    /**
     * Can be called on its own with a ChatRepository already in hand; it throws
     * NullPointerException if the module returns null.
     */
    public static ShopAudienceUseCase provide(UseCaseModule module,ChatRepository repr) {
        return Preconditions.checkNotNullFromProvides(module.provideShopProductUseCase(repr));
    }

    @Override
    public ShopAudienceUseCase get() {
        return provide(module,provider.get());
    }
}
