package app.mapper3

// The names MapperFactory and RatesReportMapper use for the page-view mappers.
typealias TotalPageViewsDtoToDomainMapper = PageViewsDtoToDomainMapper
typealias DomainToTotalPageViewsDtoMapper = DomainToPageViewsDtoMapper
typealias TotalPageViewsMapper = PageViewsDtoToDomainMapper

// The name EntityId and its Dagger factory use; a real class, so that Java sees it too.
class XdtoToDomainMapper : PageViewsDtoToDomainMapper()
