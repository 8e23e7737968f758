/*
 * Suspending use case that converts the granularity to a PeriodRange and hands it, with the
 * Identity, to the repository's checkout.
 */
package app.affiliate

import app.data.CartRepository
import app.kpi2.Granularity
import app.kpi2.Identity
import app.period.PeriodRange

class PerformanceSummaryUseCase(
    private val performanceRepository: CartRepository
) {
    suspend fun fetchSummary(
        range: Identity,
        granularity: Granularity
    ) = performanceRepository.checkout(PeriodRange.of(granularity), range)
}
