/*
 * Dagger factory for GetUsersListUseCase that depends on a UserInteractor: get() resolves the
 * interactor, and provide hands it to the module's provideUserDataUseCase.
 */
package app.di2;

import app.widgets.GetUsersListUseCase;
import app.storage.UserInteractor;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileProvider implements Factory<GetUsersListUseCase>{
    private final UseCaseModule module;
    private final Provider<UserInteractor> provider;

    public ProfileProvider(UseCaseModule module, Provider<UserInteractor> provider) {
        this.module =  module;
        this.provider = provider;
    }

    public static ProfileProvider create(UseCaseModule module,Provider<UserInteractor> provider){
        return new ProfileProvider(module,provider);
    }

    /**
     * Usable directly with an existing interactor; Dagger's check throws NullPointerException if
     * the module returns null.
     */
    public static GetUsersListUseCase provide(UseCaseModule module,UserInteractor repr) {
        return Preconditions.checkNotNullFromProvides(module.provideUserDataUseCase(repr));
    }

    @Override
    public GetUsersListUseCase get() {
        // A new interactor lookup and module call happen on each invocation.
        return provide(module,provider.get());
    }
}
