package app.di2;

import app.data.ChatRepository;
import app.domain.shop.GetShopRevenueChartUseCase;
import pd.a_2;
import wc.e;
import wc.j_2;

/**
 * Builds a GetShopRevenueChartUseCase from a ChatRepository through the module.
 */
public final class NoteProvider implements e<GetShopRevenueChartUseCase>{
    private final UseCaseModule module;
    private final a_2<ChatRepository> provider;

    public NoteProvider(UseCaseModule module, a_2<ChatRepository> provider) {
        this.module =  module;
        this.provider = provider;
    }

    public static NoteProvider create(UseCaseModule module,a_2<ChatRepository> provider){
        return new NoteProvider(module,provider);
    }

    public static GetShopRevenueChartUseCase provide(UseCaseModule module,ChatRepository repr) {
        // Calls provideShopCartUseCase; keep its return type in step with
        // GetShopRevenueChartUseCase.
        return j_2.f(module.provideShopCartUseCase(repr));
    }

    @Override
    public GetShopRevenueChartUseCase get() {
        // Resolves the repository on every call; nothing is cached.
        return provide(module,provider.get());
    }
}
