package analytics

import com.google.gson.annotations.SerializedName

/**
 * A shop's audience: buyers counted per spend group (named by the group's upper amount) and per
 * number of purchases, and the buyers in all.
 */
data class ShopAudienceDto(
    @SerializedName("by_amount") val byAmount: Map<String, Double>?,
    @SerializedName("by_purchase") val byPurchase: Map<String, Double>?,
    @SerializedName("active_buyers_count") val activeBuyersCount: Int
)
