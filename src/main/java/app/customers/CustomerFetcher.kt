/*
 * Passes an identity straight to the repository's loadListings and returns its untyped result.
 */
package app.customers

import app.data.ListingRepository
import app.kpi2.Identity

class CustomerFetcher(private val customersRepository: ListingRepository) {

    suspend fun fetch(
        identity: Identity
    ): Any? {
        return customersRepository.loadListings(identity)
    }
}
