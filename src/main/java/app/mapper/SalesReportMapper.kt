package app.mapper

import app.mapper.raw.Mapper
import app.converters.ResponseToModelConverter
import app.mapper4.ProfileMapper
import app.mapper4.SensorDataMapper
import app.shop.model.ShopSalesProductsAndRefunds
import performance.dto.PeriodicalDTO
import performance.dto.ShopSalesProductsAndRefundsDTO

/**
 * Builds the domain sales report from its three metrics. Each metric is first wrapped in a
 * PeriodicalDTO before its own mapper runs.
 */
class SalesReportMapper(
    private val salesAverageOrderMapper: SensorDataMapper,
    private val unitsLostMapper: ProfileMapper,
    private val unitsSoldMapper: ResponseToModelConverter
) : Mapper {

    /**
     * The field names suggest a different assignment of mappers than the constructor names imply.
     * Each field is wired to a specific mapper, so the pairings must match
     * SalesReportReverseMapper.
     */
    fun map(data: ShopSalesProductsAndRefundsDTO): ShopSalesProductsAndRefunds {
        return data.run {
            ShopSalesProductsAndRefunds(
                averageOrderValue = salesAverageOrderMapper.toDomain(
                    data = PeriodicalDTO.fromCurrentPreviousPeriodDataDTO(data = averageOrderValue)
                ),
                soldProducts = unitsSoldMapper.convert(
                    data = PeriodicalDTO.fromCurrentPreviousPeriodDataDTO(data = soldProducts)
                ),
                returnsAndRefunds = unitsLostMapper.toDomain(
                    data = PeriodicalDTO.fromCurrentPreviousPeriodDataDTO(data = returnsAndRefunds)
                )
            )
        }
    }

    override fun map(input: Any): Any {
        return map(data = input as ShopSalesProductsAndRefundsDTO)
    }
}
