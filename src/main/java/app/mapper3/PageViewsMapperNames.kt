package app.mapper3

// The names MapperFactory and RatesReportMapper use for the page-view mappers.
typealias TotalPageViewsDtoToDomainMapper = PageViewsDtoToDomainMapper
typealias DomainToTotalPageViewsDtoMapper = DomainToPageViewsDtoMapper
typealias TotalPageViewsMapper = PageViewsDtoToDomainMapper
typealias XdtoToDomainMapper = PageViewsDtoToDomainMapper
