/*
 * Rebuilds a ShopPerformanceRatesWithViews from an untyped payload that is first read as its DTO,
 * converting each single value through the injected per-metric mapper. Each metric in the DTO
 * holds a shop and a checkout PeriodicalDTO, and each of those holds a current and a previous
 * value. The private helpers turn one PeriodicalDTO into a ComparisonPair and, for conversion and
 * page views, join the shop and checkout pairs into a ComparisonResult. A null in any part that is
 * used makes that metric null instead of failing the whole report.
 */
package app.mapper

import app.garvenix.readAs
import app.mapper.raw.Mapper
import app.mapper3.CancellationDtoToDoubleMapper
import app.mapper3.ConversionDtoToDoubleMapper
import app.mapper3.PageViewsDtoToDomainMapper
import app.shop.model.ShopPerformanceRatesWithViews
import comparison.ComparisonPair
import comparison.ComparisonResult
import performance.dto.CancellationDto
import performance.dto.ConversionDto
import performance.dto.PageViewsDto
import performance.dto.PeriodicalDTO
import performance.dto.ShopPerformanceRatesWithViewsDTO
import app.report.model.CancellationRate
import app.report.model.ConversionRate
import app.report.model.PageViewsMetric as PageViews

class RatesReportMapper(
    private val cancellationRateMapper: CancellationDtoToDoubleMapper,
    private val conversionRateMapper: ConversionDtoToDoubleMapper,
    private val totalPageViewsMapper: PageViewsDtoToDomainMapper,
) : Mapper {

    override fun map(value: Any): Any? {
        // The service hands the payload over untyped; it is read into the DTO first.
        return toReport(value.readAs<ShopPerformanceRatesWithViewsDTO>())
    }

    fun toReport(data: ShopPerformanceRatesWithViewsDTO): ShopPerformanceRatesWithViews {
        // The shop side goes into each helper's current argument and the checkout side into
        // previous. So in every ComparisonResult, current holds the shop figures and previous
        // holds the checkout figures, and ReportToDtoMapper reads them back in that same order.
        return ShopPerformanceRatesWithViews(
            cancellationRate = mapOptionalCancellation(
                data.cancellationRate.shop,
                data.cancellationRate.checkout
            ),
            conversionRate = mapConversionRange(
                data.conversionRate.shop,
                data.conversionRate.checkout
            ),
            totalPageViews = mapPageViewsRange(
                data.totalPageViews.shop,
                data.totalPageViews.checkout
            )
        )
    }

    // Only the first period is mapped; the second one is not used.
    private fun mapOptionalCancellation(
        current: PeriodicalDTO<CancellationDto>?,
        previous: PeriodicalDTO<CancellationDto>?
    ): ComparisonPair<CancellationRate>? {
        // A null shop period yields null; otherwise the result depends only on the shop period's
        // own current and previous values.
        return current?.let { mapCancellationPair(it) }
    }

    private fun mapCancellationPair(periodicalDTO: PeriodicalDTO<CancellationDto>): ComparisonPair<CancellationRate>? {
        val current = periodicalDTO.current
        val previous = periodicalDTO.previous
        // A pair is built only when both values are present, so a period with current set but
        // previous null maps to null as a whole.
        if (current == null || previous == null) return null
        return ComparisonPair(
            current = cancellationRateMapper.map(current),
            previous = cancellationRateMapper.map(previous)
        )
    }

    private fun mapConversionRange(
        current: PeriodicalDTO<ConversionDto>?,
        previous: PeriodicalDTO<ConversionDto>?
    ): ComparisonResult<ConversionRate>? {
        // Both sides and both inner pairs are required, so complete shop data with a null
        // checkout.previous still makes the whole conversion metric null.
        if (current == null || previous == null) return null
        val currentPair = mapConversionPair(current) ?: return null
        val previousPair = mapConversionPair(previous) ?: return null
        val currentResult = ComparisonResult(currentPair, previousPair)
        return currentResult
    }

    private fun mapConversionPair(periodicalDTO: PeriodicalDTO<ConversionDto>): ComparisonPair<ConversionRate>? {
        val current = periodicalDTO.current
        val previous = periodicalDTO.previous
        if (current == null || previous == null) return null
        return ComparisonPair(
            current = conversionRateMapper.map(current),
            previous = conversionRateMapper.map(previous)
        )
    }

    private fun mapPageViewsRange(
        current: PeriodicalDTO<PageViewsDto>?,
        previous: PeriodicalDTO<PageViewsDto>?
    ): ComparisonResult<PageViews>? {
        // Same rule as conversion: page views are present only when all four values across shop
        // and checkout are non-null.
        if (current == null || previous == null) return null
        val currentPair = mapPageViewsPair(current) ?: return null
        val previousPair = mapPageViewsPair(previous) ?: return null
        return ComparisonResult(currentPair, previousPair)
    }

    private fun mapPageViewsPair(periodicalDTO: PeriodicalDTO<PageViewsDto>): ComparisonPair<PageViews>? {
        val current = periodicalDTO.current
        val previous = periodicalDTO.previous
        if (current == null || previous == null) return null
        val currentPair = ComparisonPair(
            current = totalPageViewsMapper.map(current),
            previous = totalPageViewsMapper.map(previous)
        )
        return currentPair
    }
}
