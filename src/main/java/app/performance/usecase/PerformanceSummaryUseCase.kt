/*
 * Suspending wrapper: turns the Period into a PeriodRange and passes it, with the user identity,
 * to the repository's refresh call.
 */
package app.performance.usecase

import app.data.OrderRepository
import app.kpi2.Identity
import app.kpi2.Period
import app.period.PeriodRange

class PerformanceSummaryUseCase(
    private val performanceRepository: OrderRepository
) {
    suspend fun execute(
        userId: Identity,
        timePeriod: Period,
    ) = performanceRepository.refresh(
        PeriodRange.of(timePeriod), userId
    )
}
