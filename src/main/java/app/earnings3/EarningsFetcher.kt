/*
 * Suspending pass-through that loads the wallet for an identity from the repository.
 */
package app.earnings3

import app.data.WalletRepository
import app.kpi2.Identity

class EarningsFetcher(
    private val earningRepository: WalletRepository
) {
    suspend fun fetchEarnings(identity: Identity) = earningRepository.loadWallet(identity)
}
