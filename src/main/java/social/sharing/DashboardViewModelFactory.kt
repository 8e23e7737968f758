/*
 * Builds a SocialSharingViewModel by passing each dependency straight to its constructor. The
 * factory holds no state, so one instance can create any number of view models.
 */
package social.sharing

import factories.GetCurrentUserUseCase
import app.widgets.GetUserIdentityUseCase
import app.performance.usecase.PerformanceSummaryUseCase
import app.affiliate.AffiliatePerformanceUseCase
import performance.load.PerformanceFetcher
import resources.ResourceProvider
import app.dispatch.DispatcherProvider

class DashboardViewModelFactory {

    /**
     * Arguments are forwarded by position, so their order must match the SocialSharingViewModel
     * constructor.
     */
    fun create(
        resources: ResourceProvider,
        getCurrentUserUseCase: GetCurrentUserUseCase,
        getUserIdentityUseCase: GetUserIdentityUseCase,
        getPerformanceRevenueChartUseCase2: PerformanceSummaryUseCase,
        getAffiliatePerformanceRevenueChartUseCase2: AffiliatePerformanceUseCase,
        getSocialSharingImagesUseCase: PerformanceFetcher,
        dispatcherProvider: DispatcherProvider,
    ) =
        SocialSharingViewModel(
            resources,
            getCurrentUserUseCase,
            getUserIdentityUseCase,
            getPerformanceRevenueChartUseCase2,
            getAffiliatePerformanceRevenueChartUseCase2,
            getSocialSharingImagesUseCase,
            dispatcherProvider,
        )
}
