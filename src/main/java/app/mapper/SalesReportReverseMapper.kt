/*
 * Turns the shop's sales, products and refunds model back into its DTO. Each metric goes through
 * its own reverse mapper, and CurrentPreviousPeriodDataDTO.fromPeriodicalDTO wraps the periodical
 * value that comes back.
 */
package app.mapper

import app.mapper.raw.Mapper
import app.converters.ModelToResponseConverter
import app.mapper4.ProfileReverseMapper
import app.mapper4.SensorDataReverseMapper
import app.shop.model.ShopSalesProductsAndRefunds
import performance.dto.CurrentPreviousPeriodDataDTO
import performance.dto.ShopSalesProductsAndRefundsDTO

/**
 * salesAverageOrderMapper handles the average order value, unitsSoldMapper the sold products and
 * unitsLostMapper the returns and refunds. Sold products go through convert and the other two
 * through toData.
 */
class SalesReportReverseMapper(
    private val salesAverageOrderMapper: SensorDataReverseMapper,
    private val unitsLostMapper: ProfileReverseMapper,
    private val unitsSoldMapper: ModelToResponseConverter
) : Mapper {

    fun map(data: ShopSalesProductsAndRefunds): ShopSalesProductsAndRefundsDTO {
        return data.run {
            ShopSalesProductsAndRefundsDTO(
                averageOrderValue = CurrentPreviousPeriodDataDTO
                    .fromPeriodicalDTO(
                        data = salesAverageOrderMapper.toData(data = averageOrderValue)),
                soldProducts = CurrentPreviousPeriodDataDTO
                    .fromPeriodicalDTO(
                        data = unitsSoldMapper.convert(data = soldProducts)),
                returnsAndRefunds = CurrentPreviousPeriodDataDTO
                    .fromPeriodicalDTO(
                        data = unitsLostMapper.toData(data = returnsAndRefunds)
                    )
            )
        }
    }

    /**
     * The cast makes any input other than ShopSalesProductsAndRefunds throw ClassCastException.
     */
    override fun map(input: Any): Any {
        return map(data = input as ShopSalesProductsAndRefunds)
    }
}
