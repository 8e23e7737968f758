package performance.dto

/** The number of page views of one period. */
data class PageViewsDto(val count: Int)
