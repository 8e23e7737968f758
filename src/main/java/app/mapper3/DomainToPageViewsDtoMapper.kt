/*
 * Copies a PageViewsMetric's count unchanged into a new PageViewsDto; PageViewsDtoToDomainMapper
 * performs the opposite copy in its map.
 */
package app.mapper3

import app.report.model.PageViewsMetric
import data.mapper.DayPairToDtoMapper
import performance.dto.PageViewsDto

class DomainToPageViewsDtoMapper : DayPairToDtoMapper<PageViewsMetric, PageViewsDto>() {
    override fun toDto(data: PageViewsMetric): PageViewsDto {
        return PageViewsDto(
            count = data.count
        )
    }
}
