package app.di2;

import app.domain.user.GetUserIdentityUseCase;
import app.storage.RegionDataSource;
import app.storage.UserInteractor;
import app.storage.UserSecurityInteractor;
import pd.a_2;
import wc.e;
import wc.j_2;

/**
 * Builds a GetUserIdentityUseCase from three sources: region data, a user interactor and a user
 * security interactor.
 */
public final class StatsProvider implements e<GetUserIdentityUseCase>{
    private final UseCaseModule module;
    private final a_2<RegionDataSource> firstProvider;
    private final a_2<UserInteractor> secondProvider;

    private final a_2<UserSecurityInteractor> thirdProvider;

    /**
     * Stores the providers without resolving them; resolution is deferred to get.
     */
    public StatsProvider(UseCaseModule module, a_2<RegionDataSource> firstProvider, a_2<UserInteractor> secondProvider, a_2<UserSecurityInteractor> thirdProvider) {
        this.module =  module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static StatsProvider create(UseCaseModule module,a_2<RegionDataSource> firstProvider,a_2<UserInteractor> secondProvider,a_2<UserSecurityInteractor> thirdProvider){
        return new StatsProvider( module, firstProvider, secondProvider, thirdProvider);
    }

    /**
     * Argument order must match provideRegionUserUseCase. The three types differ, so a swap fails
     * to compile rather than misbinding silently.
     */
    public static GetUserIdentityUseCase provide(UseCaseModule module,RegionDataSource firstProvider,UserInteractor secondProvider,UserSecurityInteractor thirdProvider) {
        return j_2.f(module.provideRegionUserUseCase(firstProvider,secondProvider,thirdProvider));
    }

    @Override
    public GetUserIdentityUseCase get() {
        // Resolves all three dependencies on each call, left to right; if one get throws, the ones
        // after it are not resolved.
        return provide(module,firstProvider.get(),secondProvider.get(),thirdProvider.get());
    }
}
