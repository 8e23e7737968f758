/*
 * Dagger factory for GetUserIdentityUseCase that needs three inputs, a RegionDataSource, a
 * UserInteractor and a UserSecurityInteractor, each held as a separate provider. get() resolves
 * all three, and provide passes them in that order to the module's provideRegionUserUseCase,
 * throwing NullPointerException if the module returns null.
 */
package app.di2;

import app.widgets.GetUserIdentityUseCase;
import app.storage.RegionDataSource;
import app.storage.UserInteractor;
import app.storage.UserSecurityInteractor;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StatsProvider implements Factory<GetUserIdentityUseCase>{
    private final UseCaseModule module;
    /**
     * The first, second and third providers map to the module method's parameters by position, so
     * their order must match provideRegionUserUseCase.
     */
    private final Provider<RegionDataSource> firstProvider;
    private final Provider<UserInteractor> secondProvider;

    private final Provider<UserSecurityInteractor> thirdProvider;

    public StatsProvider(UseCaseModule module, Provider<RegionDataSource> firstProvider, Provider<UserInteractor> secondProvider, Provider<UserSecurityInteractor> thirdProvider) {
        this.module =  module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static StatsProvider create(UseCaseModule module,Provider<RegionDataSource> firstProvider,Provider<UserInteractor> secondProvider,Provider<UserSecurityInteractor> thirdProvider){
        return new StatsProvider( module, firstProvider, secondProvider, thirdProvider);
    }

    public static GetUserIdentityUseCase provide(UseCaseModule module,RegionDataSource firstProvider,UserInteractor secondProvider,UserSecurityInteractor thirdProvider) {
        return Preconditions.checkNotNullFromProvides(module.provideRegionUserUseCase(firstProvider,secondProvider,thirdProvider));
    }

    @Override
    public GetUserIdentityUseCase get() {
        // Java evaluates arguments left to right, so on each call the providers are queried first,
        // second, third; if one throws, the later ones are not queried.
        return provide(module,firstProvider.get(),secondProvider.get(),thirdProvider.get());
    }
}
