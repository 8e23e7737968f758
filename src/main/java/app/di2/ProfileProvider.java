package app.di2;

import app.domain.user.GetUsersListUseCase;
import app.storage.UserInteractor;
import pd.a_2;
import wc.e;
import wc.j_2;

/**
 * Builds a GetUsersListUseCase from a UserInteractor through the module.
 */
public final class ProfileProvider implements e<GetUsersListUseCase>{
    private final UseCaseModule module;
    private final a_2<UserInteractor> provider;

    public ProfileProvider(UseCaseModule module, a_2<UserInteractor> provider) {
        this.module =  module;
        this.provider = provider;
    }

    public static ProfileProvider create(UseCaseModule module,a_2<UserInteractor> provider){
        return new ProfileProvider(module,provider);
    }

    public static GetUsersListUseCase provide(UseCaseModule module,UserInteractor repr) {
        // Calls provideUserDataUseCase, whose return type has to match GetUsersListUseCase.
        return j_2.f(module.provideUserDataUseCase(repr));
    }

    @Override
    public GetUsersListUseCase get() {
        // Resolves the interactor on every get.
        return provide(module,provider.get());
    }
}
