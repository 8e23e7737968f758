/*
 * Dagger Factory that builds a ContractRequest from a RegionService and an ActionResolver, putting
 * off both lookups until get().
 */
package app.garvenix;

import app.mapping.ActionResolver;

import app.system.RegionService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ContractRequestFactory implements Factory {
    private final Provider regionServiceProvider;

    private final Provider actionResolverProvider;

    public ContractRequestFactory(Provider regionServiceProvider,
        Provider actionResolverProvider) {
        this.regionServiceProvider = regionServiceProvider;
        this.actionResolverProvider = actionResolverProvider;
    }

    public static ContractRequestFactory create(Provider regionServiceProvider,
        Provider actionResolverProvider) {
        return new ContractRequestFactory(regionServiceProvider, actionResolverProvider);
    }

    /**
     * Static builder for callers that already hold both dependencies; it bypasses the providers
     * entirely.
     */
    public static ContractRequest newInstance(RegionService regionService,
        ActionResolver actionResolver) {
        return new ContractRequest(regionService, actionResolver);
    }

    @Override
    public ContractRequest get() {
        // Queries the RegionService provider before the ActionResolver provider and returns a new
        // ContractRequest each time. A wrongly typed binding throws ClassCastException.
        return newInstance((RegionService) regionServiceProvider.get(), (ActionResolver) actionResolverProvider.get());
    }
}
