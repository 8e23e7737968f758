package app.di2;

import app.data.ChatRepository;
import app.domain.shop.GetShopPerformanceRatesAndViewsUseCase;
import pd.a_2;
import wc.e;
import wc.j_2;

/**
 * Builds a GetShopPerformanceRatesAndViewsUseCase from a ChatRepository through the module.
 */
public final class TaskProvider implements e<GetShopPerformanceRatesAndViewsUseCase>{
    private final UseCaseModule module;
    private final a_2<ChatRepository> provider;

    public TaskProvider(UseCaseModule module, a_2<ChatRepository> provider) {
        this.module =  module;
        this.provider = provider;
    }

    public static TaskProvider create(UseCaseModule module,a_2<ChatRepository> provider){
        return new TaskProvider(module,provider);
    }

    public static GetShopPerformanceRatesAndViewsUseCase provide(UseCaseModule module,ChatRepository repr) {
        // Calls provideShopCategoryUseCase, whose return type has to match the use case type
        // declared here.
        return j_2.f(module.provideShopCategoryUseCase(repr));
    }

    @Override
    public GetShopPerformanceRatesAndViewsUseCase get() {
        // Resolves the repository on every call; nothing is cached between calls.
        return provide(module,provider.get());
    }
}
