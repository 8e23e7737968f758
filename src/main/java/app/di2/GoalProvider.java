package app.di2;

import app.data.ChatRepository;
import app.domain.shop.ShopAudienceUseCase;
import pd.a_2;
import wc.e;
import wc.j_2;

/**
 * Builds a ShopAudienceUseCase from a ChatRepository through the module.
 */
public final class GoalProvider implements e<ShopAudienceUseCase>{
    private final UseCaseModule module;
    private final a_2<ChatRepository> provider;

    public GoalProvider(UseCaseModule module, a_2<ChatRepository> provider) {
        this.module =  module;
        this.provider = provider;
    }

    public static GoalProvider create(UseCaseModule module,a_2<ChatRepository> provider){
        return new GoalProvider(module,provider);
    }

    public static ShopAudienceUseCase provide(UseCaseModule module,ChatRepository repr) {
        // Calls provideShopProductUseCase; keep its return type in step with ShopAudienceUseCase.
        return j_2.f(module.provideShopProductUseCase(repr));
    }

    @Override
    public ShopAudienceUseCase get() {
        // Resolves the repository on every call and consults the module each time.
        return provide(module,provider.get());
    }
}
