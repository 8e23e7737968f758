/*
 * Dagger Factory that builds a RegistrationRepository from a RegistrationService, a LocaleMapper,
 * an UnsupportedMapper and a ResponseMapper. The providers are held unresolved and read only in
 * get(), which hands the results to newInstance in that order.
 */
package app.garvenix;

import app.mapper.LocaleMapper;
import app.mapper.ResponseMapper;
import app.mapper.UnsupportedMapper;

import app.system.RegistrationService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class RegistrationRepositoryFactory implements Factory {
    private final Provider registrationServiceProvider;

    private final Provider localeMapperProvider;

    private final Provider unsupportedMapperProvider;

    private final Provider responseMapperProvider;

    /**
     * Stores the four providers without calling them, so this step cannot fail on a bad binding.
     */
    public RegistrationRepositoryFactory(
        Provider registrationServiceProvider,
        Provider localeMapperProvider,
        Provider unsupportedMapperProvider,
        Provider responseMapperProvider
    ) {
        this.registrationServiceProvider = registrationServiceProvider;
        this.localeMapperProvider = localeMapperProvider;
        this.unsupportedMapperProvider = unsupportedMapperProvider;
        this.responseMapperProvider = responseMapperProvider;
    }

    public static RegistrationRepositoryFactory create(
        Provider registrationServiceProvider,
        Provider localeMapperProvider,
        Provider unsupportedMapperProvider,
        Provider responseMapperProvider
    ) {
        return new RegistrationRepositoryFactory(registrationServiceProvider, localeMapperProvider, unsupportedMapperProvider, responseMapperProvider);
    }

    /**
     * Builder for callers that already hold the four objects. It is the only place in this class
     * that calls the RegistrationRepository constructor.
     */
    public static RegistrationRepository newInstance(
        RegistrationService registrationService,
        LocaleMapper localeMapper,
        UnsupportedMapper unsupportedMapper,
        ResponseMapper responseMapper
    ) {
        return new RegistrationRepository(registrationService, localeMapper, unsupportedMapper, responseMapper);
    }

    @Override
    public RegistrationRepository get() {
        // Resolves the four providers left to right on each call and returns a new repository. A
        // binding to another type throws ClassCastException.
        return newInstance((RegistrationService) registrationServiceProvider.get(), (LocaleMapper) localeMapperProvider.get(), (UnsupportedMapper) unsupportedMapperProvider.get(), (ResponseMapper) responseMapperProvider.get());
    }
}
