/*
 * Dagger factory for GetShopCustomersUseCase; the module and ChatRepository provider are stored at
 * construction, and each get() then resolves the repository and calls the module's
 * provideShopOrderUseCase through provide.
 */
package app.di2;

import app.data.ChatRepository;
import shop.GetShopCustomersUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HabitProvider implements Factory<GetShopCustomersUseCase>{
    private final UseCaseModule module;
    private final Provider<ChatRepository> provider;

    public HabitProvider(UseCaseModule module, Provider<ChatRepository> provider) {
        this.module =  module;
        this.provider = provider;
    }

    public static HabitProvider create(UseCaseModule module,Provider<ChatRepository> provider){
        return new HabitProvider(module,provider);
    }

    /**
     * Wraps the module call in Dagger's null check, so a null result throws instead of reaching
     * callers.
     */
    public static GetShopCustomersUseCase provide(UseCaseModule module,ChatRepository repr) {
        return Preconditions.checkNotNullFromProvides(module.provideShopOrderUseCase(repr));
    }

    @Override
    public GetShopCustomersUseCase get() {
        return provide(module,provider.get());
    }
}
