/*
 * Delegates AuthService creation to RepositoryModule. get reads a RegistrationRepository from
 * registrationRepositoryProvider on every call and passes it, with the held module, to the static
 * provideUserData, which can also be called directly. The module's result is null-checked and then
 * cast to AuthService.
 */
package app.factory;

import app.garvenix.RegistrationRepository;
import app.data.AuthService;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies an AuthService through bindAuthService, built from a RegistrationRepository.
 */
public final class UserDataFactory implements Factory
{
    private final Provider registrationRepositoryProvider;
    private final RepositoryModule repositoryModule;
    
    public UserDataFactory(final RepositoryModule repositoryModule, final Provider registrationRepositoryProvider) {
        this.repositoryModule = repositoryModule;
        this.registrationRepositoryProvider = registrationRepositoryProvider;
    }
    
    public static UserDataFactory create(final RepositoryModule repositoryModule, final Provider registrationRepositoryProvider) {
        return new UserDataFactory(repositoryModule, registrationRepositoryProvider);
    }
    
    public static AuthService provideUserData(final RepositoryModule repositoryModule, final RegistrationRepository registrationRepository) {
        // A null from bindAuthService throws NullPointerException; a result that is not an
        // AuthService throws ClassCastException.
        return (AuthService)Preconditions.checkNotNullFromProvides(repositoryModule.bindAuthService(registrationRepository));
    }
    
    @Override
    public AuthService get() {
        // Nothing is cached, so each call repeats the module call.
        return provideUserData(this.repositoryModule, (RegistrationRepository)this.registrationRepositoryProvider.get());
    }
}
