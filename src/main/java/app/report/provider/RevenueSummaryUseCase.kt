/*
 * Forwards an Identity to revenuesRepository.postReview, returning that suspend call's result
 * unchanged.
 */
package app.report.provider

import app.data.ReviewRepository
import app.kpi2.Identity

class RevenueSummaryUseCase(
    private val revenuesRepository: ReviewRepository
) {
    suspend fun fetch(params: Identity) = revenuesRepository.postReview(params)
}
