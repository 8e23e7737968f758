package app.affiliate3

import app.data.ProfileRepository
import app.kpi2.Identity

/** Widget fetch of the affiliate's revenue this month (ApiRoute.AffiliateMonthlyRevenue). */
class AffiliateMonthlyRevenueUseCase(private val repository: ProfileRepository) {
    /**
     * Returns whatever the repository returns; nothing is mapped or cached here.
     */
    suspend fun fetch(identity: Identity) = repository.loadProfile(identity)
}
