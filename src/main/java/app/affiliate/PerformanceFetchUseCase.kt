/*
 * Suspending use case that converts the granularity to a PeriodRange and hands it, with the
 * Identity, to the repository's addItem.
 */
package app.affiliate

import app.data.CartRepository
import app.kpi2.Granularity
import app.kpi2.Identity
import app.period.PeriodRange

class PerformanceFetchUseCase(
    private val performanceRepository: CartRepository
){
    suspend fun fetchPerformance(
        range: Identity,
        granularity: Granularity
    ) = performanceRepository.addItem(PeriodRange.of(granularity), range)
}
