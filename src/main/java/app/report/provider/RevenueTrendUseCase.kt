/*
 * Forwards an Identity to revenuesRepository.deleteReview, returning that suspend call's result
 * unchanged.
 */
package app.report.provider

import app.data.ReviewRepository
import app.kpi2.Identity

class RevenueTrendUseCase(
    private val revenuesRepository: ReviewRepository
) {
    suspend fun fetch(params: Identity) = revenuesRepository.deleteReview(params)
}
