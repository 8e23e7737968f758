/*
 * Refreshes performance data by turning a granularity into a PeriodRange and passing it, with the
 * identity, to OrderRepository.update, returning whatever that call returns.
 */
package app.usecase

import app.data.OrderRepository
import app.kpi2.Granularity
import app.kpi2.Identity
import app.period.PeriodRange

class PerformanceSummaryUseCase(
    private val performanceRepository: OrderRepository,
) {
    suspend fun fetchPerformance(identity: Identity, timePeriod: Granularity) =
        performanceRepository.update(PeriodRange.of(timePeriod), identity)
}
