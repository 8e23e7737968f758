package app.di2;

import app.data.ChatRepository;
import app.domain.shop.ShopLifetimeValueMatrixUseCase;
import pd.a_2;
import wc.e;
import wc.j_2;

/**
 * Builds a ShopLifetimeValueMatrixUseCase from a ChatRepository through the module.
 */
public final class ScheduleProvider implements e<ShopLifetimeValueMatrixUseCase>{
    private final UseCaseModule module;
    private final a_2<ChatRepository> provider;

    public ScheduleProvider(UseCaseModule module, a_2<ChatRepository> provider) {
        this.module =  module;
        this.provider = provider;
    }

    public static ScheduleProvider create(UseCaseModule module,a_2<ChatRepository> provider){
        return new ScheduleProvider(module,provider);
    }

    public static ShopLifetimeValueMatrixUseCase provide(UseCaseModule module,ChatRepository repr) {
        // Uses provideShopHomeUseCase; its result must be a ShopLifetimeValueMatrixUseCase for
        // this to compile.
        return j_2.f(module.provideShopHomeUseCase(repr));
    }

    @Override
    public ShopLifetimeValueMatrixUseCase get() {
        // The repository is resolved and the module consulted on every get.
        return provide(module,provider.get());
    }
}
