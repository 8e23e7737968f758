package performance.dto

import com.google.gson.annotations.SerializedName

/**
 * Shop and checkout each carry their own current and previous values.
 */
class ShopCheckoutDTO(
    @field:SerializedName("shop") private val shop: PeriodicalDTO,
    @field:SerializedName("checkout") private val checkout: PeriodicalDTO
) {
    fun getCheckout(): PeriodicalDTO {
        return checkout
    }

    fun getShop(): PeriodicalDTO {
        return shop
    }
}
