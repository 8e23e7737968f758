/*
 * Three sales metrics, each a current and previous pair, which Gson reads into private fields that
 * are exposed only through getter methods.
 */
package performance.dto

import com.google.gson.annotations.SerializedName

data class ShopSalesProductsAndRefundsDTO(
    @SerializedName("average_order_value") private val averageOrderValue: CurrentPreviousPeriodDataDTO,
    @SerializedName("units_sold") private val soldProducts: CurrentPreviousPeriodDataDTO,
    @SerializedName("units_lost") private val returnsAndRefunds: CurrentPreviousPeriodDataDTO,
) {
    fun getAverageOrderValue(): CurrentPreviousPeriodDataDTO {
        return averageOrderValue
    }

    fun getReturnsAndRefunds(): CurrentPreviousPeriodDataDTO {
        return returnsAndRefunds
    }

    fun getSoldProducts(): CurrentPreviousPeriodDataDTO {
        return soldProducts
    }

}
