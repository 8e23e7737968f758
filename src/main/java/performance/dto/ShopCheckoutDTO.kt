package performance.dto

import mc.c_2

/**
 * Shop and checkout each carry their own current and previous values.
 */
class ShopCheckoutDTO(
    @field:c_2("shop") private val shop: PeriodicalDTO,
    @field:c_2("checkout") private val checkout: PeriodicalDTO
) {
    fun getCheckout(): PeriodicalDTO {
        return checkout
    }

    fun getShop(): PeriodicalDTO {
        return shop
    }
}
