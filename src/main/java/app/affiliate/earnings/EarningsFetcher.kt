/*
 * Delegates account loading for an identity to the repository, suspending until it returns.
 */
package app.affiliate.earnings

import app.data.AccountRepository
import app.kpi2.Identity

class EarningsFetcher(private val affiliateEarningRepository: AccountRepository) {
    suspend fun fetch(identity: Identity) = affiliateEarningRepository.loadAccount(identity)
}
