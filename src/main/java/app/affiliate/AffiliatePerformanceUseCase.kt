/*
 * Suspending use case that turns the granularity into a PeriodRange and passes it, with the
 * Identity, to the repository's clearCart.
 */
package app.affiliate

import app.data.CartRepository
import app.kpi2.Granularity
import app.kpi2.Identity
import app.period.PeriodRange

class AffiliatePerformanceUseCase(
    private val affiliatePerformanceRepository: CartRepository
){
    suspend fun fetch(
        range: Identity,
        granularity: Granularity
    ) = affiliatePerformanceRepository.clearCart(PeriodRange.of(granularity), range)
}
