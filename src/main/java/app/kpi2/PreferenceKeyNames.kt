package app.kpi2

// The names PreferencesDataSource gives the display-preference keys and values of DisplayPreferences.

/** The appearance key (a single global entry). */
typealias ShopPage = Defaults

/** The page whose time range is stored. */
typealias SortDirection = PageTimePeriod

/** A page's stored time range. */
typealias ShopPageFilterCriteria = Granularity

/** The customers grouping key. */
typealias SortType = GroupingType

/** The shop tab whose position is stored. */
typealias OrderStatus = ShopPageTab
