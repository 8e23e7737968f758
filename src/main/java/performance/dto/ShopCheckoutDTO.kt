/*
 * Groups one metric's periodical values for shop and checkout, with SerializedName placed on the
 * backing fields.
 */
package performance.dto

import com.google.gson.annotations.SerializedName

class ShopCheckoutDTO<T>(
    @field:SerializedName("shop") val shop: PeriodicalDTO<T>,
    @field:SerializedName("checkout") val checkout: PeriodicalDTO<T>
)
