package app.mapper5

/** The name MapperFactory uses for the day-pair query mapper. */
typealias AnalyticsMapper = data.mapper.UsageComparisonMapper
