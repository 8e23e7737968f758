package app.di2;

import app.data.ChatRepository;
import app.domain.shop.GetShopCustomersUseCase;
import pd.a_2;
import wc.e;
import wc.j_2;

/**
 * Builds a GetShopCustomersUseCase from a ChatRepository through the module.
 */
public final class HabitProvider implements e<GetShopCustomersUseCase>{
    private final UseCaseModule module;
    private final a_2<ChatRepository> provider;

    public HabitProvider(UseCaseModule module, a_2<ChatRepository> provider) {
        this.module =  module;
        this.provider = provider;
    }

    public static HabitProvider create(UseCaseModule module,a_2<ChatRepository> provider){
        return new HabitProvider(module,provider);
    }

    public static GetShopCustomersUseCase provide(UseCaseModule module,ChatRepository repr) {
        // Calls provideShopOrderUseCase; its result must be a GetShopCustomersUseCase for this to
        // compile.
        return j_2.f(module.provideShopOrderUseCase(repr));
    }

    @Override
    public GetShopCustomersUseCase get() {
        // Resolves the repository again on each get.
        return provide(module,provider.get());
    }
}
