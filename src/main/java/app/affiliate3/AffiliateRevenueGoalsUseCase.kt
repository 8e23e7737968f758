package app.affiliate3

import app.data.SettingsRepository
import app.kpi2.Identity

/** Widget fetch of the affiliate's revenue goals (ApiRoute.RevenueGoals acting as affiliate). */
class AffiliateRevenueGoalsUseCase(private val repository: SettingsRepository) {
    /**
     * Returns whatever the repository returns; nothing is mapped or cached here.
     */
    suspend fun fetch(identity: Identity) = repository.saveSettings(identity)
}
