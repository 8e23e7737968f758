/*
 * Copies a PageViewsDto's count unchanged into a PageViewsMetric, the reverse of
 * DomainToPageViewsDtoMapper's toDto.
 */
package app.mapper3

import app.report.model.PageViewsMetric
import data.mapper.DayPairFromDtoMapper
import performance.dto.PageViewsDto

class PageViewsDtoToDomainMapper : DayPairFromDtoMapper<PageViewsDto, PageViewsMetric>() {
    override fun map(data: PageViewsDto): PageViewsMetric {
        return PageViewsMetric(
            count = data.count
        )
    }
}
