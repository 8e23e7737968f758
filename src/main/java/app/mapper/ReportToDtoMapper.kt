package app.mapper

import app.mapper.raw.Mapper
import app.shop.model.ShopPerformanceRatesWithViews
import performance.dto.CancellationDto
import performance.dto.ConversionDto
import performance.dto.PageViewsDto
import performance.dto.PeriodicalDTO
import performance.dto.ShopCheckoutDTO
import performance.dto.ShopPerformanceRatesWithViewsDTO

/**
 * Converts the report model back into the transfer object.
 */
class ReportToDtoMapper : Mapper {

    override fun map(value: Any): Any? {
        return toDto(value as ShopPerformanceRatesWithViews)
    }

    fun toDto(data: ShopPerformanceRatesWithViews): ShopPerformanceRatesWithViewsDTO {
        // The same cancellation values fill both periods; missing values become the text "null".
        val cancellationRateDTO = data.cancellationRate.let { cancellationRate ->
            ShopCheckoutDTO(
                shop = PeriodicalDTO(
                    current = CancellationDto(cancellationRate?.current?.percents.toString()),
                    previous = CancellationDto(cancellationRate?.previous?.percents.toString())
                ),
                checkout = PeriodicalDTO(
                    current = CancellationDto(cancellationRate?.current?.percents.toString()),
                    previous = CancellationDto(cancellationRate?.previous?.percents.toString())
                )
            )
        }
        // The current conversion pair fills the shop period and the previous pair fills the
        // checkout period, mirroring how RatesReportMapper reads them.
        val conversionRateDTO = data.conversionRate.let { conversionRate ->
            ShopCheckoutDTO(
                shop = PeriodicalDTO(
                    current = ConversionDto(conversionRate?.current?.current?.percents.toString()),
                    previous = ConversionDto(conversionRate?.current?.previous?.percents.toString())
                ),
                checkout = PeriodicalDTO(
                    current = ConversionDto(conversionRate?.previous?.current?.percents.toString()),
                    previous = ConversionDto(conversionRate?.previous?.previous?.percents.toString())
                )
            )
        }
        // Missing page views become 0, so a metric with no data and a real zero cannot be told
        // apart after this conversion.
        val pageViewsDTO = data.totalPageViews.let { pageViews ->
            ShopCheckoutDTO(
                shop = PeriodicalDTO(
                    current = PageViewsDto(pageViews?.current?.current?.views ?: 0),
                    previous = PageViewsDto(pageViews?.current?.previous?.views ?: 0)
                ),
                checkout = PeriodicalDTO(
                    current = PageViewsDto(pageViews?.previous?.current?.views ?: 0),
                    previous = PageViewsDto(pageViews?.previous?.previous?.views ?: 0)
                )
            )
        }
        // Every metric is always present in the result, even when its source was null.
        return ShopPerformanceRatesWithViewsDTO(
            cancellationRate = cancellationRateDTO,
            conversionRate = conversionRateDTO,
            totalPageViews = pageViewsDTO
        )
    }
}
