/*
 * Dagger factory for GetShopPerformanceRatesAndViewsUseCase: get() resolves a ChatRepository, and
 * provide hands it to the module's provideShopCategoryUseCase, with Dagger's null check on the
 * result.
 */
package app.di2;

import app.data.ChatRepository;
import shop.GetShopPerformanceRatesAndViewsUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskProvider implements Factory<GetShopPerformanceRatesAndViewsUseCase>{
    private final UseCaseModule module;
    private final Provider<ChatRepository> provider;

    public TaskProvider(UseCaseModule module, Provider<ChatRepository> provider) {
        this.module =  module;
        this.provider = provider;
    }

    public static TaskProvider create(UseCaseModule module,Provider<ChatRepository> provider){
        return new TaskProvider(module,provider);
    }

    /**
     * Also works with an already resolved repository; a null from the module throws
     * NullPointerException.
     */
    public static GetShopPerformanceRatesAndViewsUseCase provide(UseCaseModule module,ChatRepository repr) {
        return Preconditions.checkNotNullFromProvides(module.provideShopCategoryUseCase(repr));
    }

    @Override
    public GetShopPerformanceRatesAndViewsUseCase get() {
        // Looks up the repository and rebuilds through the module on every call.
        return provide(module,provider.get());
    }
}
