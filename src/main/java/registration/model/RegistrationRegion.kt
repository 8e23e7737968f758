/*
 * Copies a region's code, name, currency, URL suffix and API URL from a RegionInfo into a
 * parcelable value, with region and country as alias getters.
 */
package registration.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import region.Region
import app.region.RegionInfo
import java.util.Currency

@Parcelize
data class RegistrationRegion(
    val code: Region,
    val name: String,
    val currency: Currency,
    val urlSuffix: String,
    val apiUrl: String,
) : Parcelable {
    val region: Region get() = code

    /** The region's API path prefix. */
    val country: String get() = urlSuffix

    companion object {
        /**
         * Delegates straight to create, so both factory names always give equal results.
         */
        fun fromRegionInfo(region: RegionInfo) = create(region)

        fun create(region: RegionInfo): RegistrationRegion = with(region) {
            RegistrationRegion(
                code = code,
                name = name,
                currency = currency,
                urlSuffix = urlSuffix,
                apiUrl = apiUrl
            )
        }
    }
}
