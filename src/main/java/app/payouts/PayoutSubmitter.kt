/*
 * Requesting a payout only loads the identity's contacts from the repository.
 */
package app.payouts

import app.data.ContactRepository
import app.kpi2.Identity

class PayoutSubmitter(private val payoutsRepository: ContactRepository) {
    suspend fun requestPayout(identity: Identity) = payoutsRepository.loadContacts(identity)
}
