/*
 * Dagger factory for GetShopRevenueChartUseCase: get() draws a ChatRepository from the held
 * provider and passes it to provide, which delegates to the module's provideShopCartUseCase.
 */
package app.di2;

import app.data.ChatRepository;
import shop.GetShopRevenueChartUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoteProvider implements Factory<GetShopRevenueChartUseCase>{
    private final UseCaseModule module;
    private final Provider<ChatRepository> provider;

    public NoteProvider(UseCaseModule module, Provider<ChatRepository> provider) {
        this.module =  module;
        this.provider = provider;
    }

    public static NoteProvider create(UseCaseModule module,Provider<ChatRepository> provider){
        return new NoteProvider(module,provider);
    }

    public static GetShopRevenueChartUseCase provide(UseCaseModule module,ChatRepository repr) {
        return Preconditions.checkNotNullFromProvides(module.provideShopCartUseCase(repr));
    }

    @Override
    public GetShopRevenueChartUseCase get() {
        // Runs the whole chain on every call; a null from the module throws NullPointerException
        // here.
        return provide(module,provider.get());
    }
}
