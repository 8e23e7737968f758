/*
 * Suspend wrapper that passes the range, currency and identity to the repository's estimate call
 * and returns its untyped result.
 */
package performance.load

import app.data.OrderRepository
import app.kpi2.Identity

class PerformanceFetcher(
    private val performanceRepository: OrderRepository
) {

    suspend fun fetchPerformance(
        identity: Identity,
        from: Double,
        to: Double,
        currency: String
    ) : Any? = performanceRepository.estimate(from, to, currency, identity)
}
