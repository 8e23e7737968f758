/*
 * Wraps sharing URLs and checks whether there are exactly three.
 */
package app.kpi2

data class SocialSharingUrls(val urls: List<String>) {
    fun hasThreeUrls(): Boolean {
        return !urls.isNullOrEmpty() && urls.size == 3
    }
}
