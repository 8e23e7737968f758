/*
 * Forwards an identity to the repository's uploadAvatar as one suspending call and returns its
 * result.
 */
package app.affiliate3

import app.data.ProfileRepository
import app.kpi2.Identity

class AffiliateFetcher(
    private val affiliateRepository: ProfileRepository
) {
    suspend fun fetch(identity: Identity) = affiliateRepository.uploadAvatar(identity)
}
