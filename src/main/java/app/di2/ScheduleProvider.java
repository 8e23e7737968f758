/*
 * Dagger factory for ShopLifetimeValueMatrixUseCase: get() takes a ChatRepository from the held
 * provider, and provide passes it to the module's provideShopHomeUseCase.
 */
package app.di2;

import app.data.ChatRepository;
import shop.ShopLifetimeValueMatrixUseCase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScheduleProvider implements Factory<ShopLifetimeValueMatrixUseCase>{
    private final UseCaseModule module;
    private final Provider<ChatRepository> provider;

    public ScheduleProvider(UseCaseModule module, Provider<ChatRepository> provider) {
        this.module =  module;
        this.provider = provider;
    }

    public static ScheduleProvider create(UseCaseModule module,Provider<ChatRepository> provider){
        return new ScheduleProvider(module,provider);
    }

    /**
     * Can be called without a factory instance when a ChatRepository is already available; a null
     * module result throws NullPointerException.
     */
    public static ShopLifetimeValueMatrixUseCase provide(UseCaseModule module,ChatRepository repr) {
        return Preconditions.checkNotNullFromProvides(module.provideShopHomeUseCase(repr));
    }

    @Override
    public ShopLifetimeValueMatrixUseCase get() {
        // No caching: every call re-runs the module method.
        return provide(module,provider.get());
    }
}
