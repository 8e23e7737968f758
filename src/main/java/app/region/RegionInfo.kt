/*
 * When only name is given, code is the Region whose enum name matches it exactly, or UNDEFINED.
 * currency is USD for US and EUR otherwise.
 */
package app.region

import region.Region
import java.util.Currency

/** A backend region as the region list describes it. */
data class RegionInfo(
    val name: String,
    val code: Region = Region.values().firstOrNull { it.name == name } ?: Region.UNDEFINED,
    val currency: Currency = Currency.getInstance(if (code == Region.US) "USD" else "EUR"),
    val urlSuffix: String = "",
    val apiUrl: String = "",
    val supportedTranslations: List<String> = emptyList(),
) {
    val region: Region get() = code
}
