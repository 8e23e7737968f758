package affiliate.stats

import app.data.ProfileRepository
import app.kpi2.Identity

/** Widget fetch of the affiliate's payout totals (ApiRoute.AffiliatePayoutsTotals). */
class AffiliateSummaryFetcher(private val repository: ProfileRepository) {
    /**
     * Returns whatever resetProfile gives for this identity.
     */
    suspend fun fetchSummary(identity: Identity) = repository.resetProfile(identity)
}
