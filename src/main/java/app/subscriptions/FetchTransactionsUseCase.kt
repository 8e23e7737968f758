/*
 * Loads transactions for an identity by delegating straight to the upload source.
 */
package app.subscriptions

import app.data.UploadSource
import app.kpi2.Identity

class FetchTransactionsUseCase(
    private val transactionsRepository: UploadSource
) {
    suspend fun loadTransactions(identity: Identity) = transactionsRepository.uploadFile(identity)
}
