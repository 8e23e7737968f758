package analytics

import com.google.gson.annotations.SerializedName

/** Active-buyer counts of the current and the previous period. */
data class CustomerPairDto(
    @SerializedName("current") val currentItem: ActiveBuyersDto,
    @SerializedName("previous") val previousItem: ActiveBuyersDto
)
