/*
 * Forwards an Identity to revenuesRepository.editReview and returns whatever that suspend call
 * yields.
 */
package app.report.provider

import app.data.ReviewRepository
import app.kpi2.Identity

class RevenueQueryUseCase(
    private val revenuesRepository: ReviewRepository
) {
    suspend fun fetch(params: Identity) = revenuesRepository.editReview(params)
}
