package performance.dto

import mc.c_2

/**
 * The "units_lost" field is read into returnsAndRefunds; the Kotlin name differs from the key.
 */
data class ShopSalesProductsAndRefundsDTO(
    @c_2("average_order_value") private val averageOrderValue: CurrentPreviousPeriodDataDTO,
    @c_2("units_sold") private val soldProducts: CurrentPreviousPeriodDataDTO,
    @c_2("units_lost") private val returnsAndRefunds: CurrentPreviousPeriodDataDTO,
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
