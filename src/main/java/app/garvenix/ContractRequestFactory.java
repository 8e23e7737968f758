package app.garvenix;

import app.mapping.ActionResolver;

import app.system.RegionService;

import pd.a_2;

import wc.e;

/**
 * Builds a ContractRequest from a region service and an action resolver.
 */
public final class ContractRequestFactory implements e {
    private final a_2 regionServiceProvider;

    private final a_2 actionResolverProvider;

    public ContractRequestFactory(a_2 regionServiceProvider,
        a_2 actionResolverProvider) {
        this.regionServiceProvider = regionServiceProvider;
        this.actionResolverProvider = actionResolverProvider;
    }

    public static ContractRequestFactory create(a_2 regionServiceProvider,
        a_2 actionResolverProvider) {
        return new ContractRequestFactory(regionServiceProvider, actionResolverProvider);
    }

    /**
     * Builds the request straight from ready instances.
     */
    public static ContractRequest newInstance(RegionService regionService,
        ActionResolver actionResolver) {
        return new ContractRequest(regionService, actionResolver);
    }

    @Override
    public ContractRequest get() {
        // Both values come fresh from their providers on every call.
        return newInstance((RegionService) regionServiceProvider.get(), (ActionResolver) actionResolverProvider.get());
    }
}
