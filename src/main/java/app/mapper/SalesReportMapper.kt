/*
 * Builds the shop's sales, products and refunds model from its DTO, one metric at a time. periodOf
 * rereads each of the three metrics into a PeriodicalDTO of the DTO type that its mapper's toModel
 * takes, and that mapper then converts it. map(Any) first reads the untyped input as the outer
 * DTO.
 */
package app.mapper

import app.mapper.raw.Mapper
import app.converters.ResponseToModelConverter
import app.mapper4.ProfileMapper
import app.mapper4.SensorDataMapper
import app.shop.model.ShopSalesProductsAndRefunds
import app.garvenix.readAs
import performance.dto.CurrentPreviousPeriodDataDTO
import performance.dto.PerformanceDto
import performance.dto.PeriodicalDTO
import performance.dto.ProfileData
import performance.dto.ReadingData
import performance.dto.ShopSalesProductsAndRefundsDTO

/**
 * Each mapper handles one metric: salesAverageOrderMapper the average order value, unitsSoldMapper
 * the sold products, and unitsLostMapper the returns and refunds.
 */
class SalesReportMapper(
    private val salesAverageOrderMapper: SensorDataMapper,
    private val unitsLostMapper: ProfileMapper,
    private val unitsSoldMapper: ResponseToModelConverter
) : Mapper {

    /**
     * Each periodOf type argument must be the DTO its mapper expects. A missing current or
     * previous period stays null instead of being read.
     */
    fun map(data: ShopSalesProductsAndRefundsDTO): ShopSalesProductsAndRefunds {
        return data.run {
            ShopSalesProductsAndRefunds(
                averageOrderValue = salesAverageOrderMapper.toModel(
                    dto = getAverageOrderValue().periodOf<ReadingData>()
                ),
                soldProducts = unitsSoldMapper.toModel(
                    dto = getSoldProducts().periodOf<PerformanceDto>()
                ),
                returnsAndRefunds = unitsLostMapper.toModel(
                    dto = getReturnsAndRefunds().periodOf<ProfileData>()
                )
            )
        }
    }

    override fun map(input: Any): Any {
        return map(data = input.readAs<ShopSalesProductsAndRefundsDTO>())
    }

    /**
     * The metric as a PeriodicalDTO, its two periods read into the DTO its mapper takes (the
     * service hands the payload over untyped).
     */
    private inline fun <reified T : Any> CurrentPreviousPeriodDataDTO.periodOf(): PeriodicalDTO<T> =
        PeriodicalDTO(current = currentData?.readAs<T>(), previous = previousData?.readAs<T>())
}
