package social.sharing;

import app.affiliate.AffiliatePerformanceUseCase;
import app.dispatch.DispatcherProvider;
import app.performance.usecase.PerformanceSummaryUseCase;
import app.widgets.GetUserIdentityUseCase;
import dagger.internal.Factory;
import factories.GetCurrentUserUseCase;
import javax.inject.Provider;
import performance.load.PerformanceFetcher;
import resources.ResourceProvider;

/**
 * Builds a new SocialSharingViewModel through DashboardViewModelFactory on every get, resolving
 * each dependency again.
 */
public final class SocialSharingViewModelProviderFactory implements Factory<SocialSharingViewModel> {
    private final DashboardViewModelFactory factory;
    private final Provider<ResourceProvider> resourcesProvider;
    private final Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider;
    private final Provider<GetUserIdentityUseCase> getUserIdentityUseCaseProvider;
    private final Provider<PerformanceSummaryUseCase> performanceSummaryUseCaseProvider;
    private final Provider<AffiliatePerformanceUseCase> affiliatePerformanceUseCaseProvider;
    private final Provider<PerformanceFetcher> performanceFetcherProvider;
    private final Provider<DispatcherProvider> dispatcherProvider;

    public SocialSharingViewModelProviderFactory(DashboardViewModelFactory factory,
            Provider<ResourceProvider> resourcesProvider,
            Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider,
            Provider<GetUserIdentityUseCase> getUserIdentityUseCaseProvider,
            Provider<PerformanceSummaryUseCase> performanceSummaryUseCaseProvider,
            Provider<AffiliatePerformanceUseCase> affiliatePerformanceUseCaseProvider,
            Provider<PerformanceFetcher> performanceFetcherProvider,
            Provider<DispatcherProvider> dispatcherProvider) {
        this.factory = factory;
        this.resourcesProvider = resourcesProvider;
        this.getCurrentUserUseCaseProvider = getCurrentUserUseCaseProvider;
        this.getUserIdentityUseCaseProvider = getUserIdentityUseCaseProvider;
        this.performanceSummaryUseCaseProvider = performanceSummaryUseCaseProvider;
        this.affiliatePerformanceUseCaseProvider = affiliatePerformanceUseCaseProvider;
        this.performanceFetcherProvider = performanceFetcherProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public SocialSharingViewModel get() {
        return factory.create(resourcesProvider.get(), getCurrentUserUseCaseProvider.get(),
                getUserIdentityUseCaseProvider.get(), performanceSummaryUseCaseProvider.get(),
                affiliatePerformanceUseCaseProvider.get(), performanceFetcherProvider.get(),
                dispatcherProvider.get());
    }
}
