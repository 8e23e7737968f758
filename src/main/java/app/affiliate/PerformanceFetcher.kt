/*
 * Suspending lookup that builds the range for a period and passes it, with an identity, to the
 * repository's removeItem.
 */
package app.affiliate

import app.data.CartRepository
import app.kpi2.Identity
import app.kpi2.Period
import app.period.PeriodRange

class PerformanceFetcher(private val performanceRepository: CartRepository) {
  suspend fun fetchPerformance(affiliate: Identity, timePeriod: Period) =
      performanceRepository.removeItem(PeriodRange.of(timePeriod), affiliate)
}
