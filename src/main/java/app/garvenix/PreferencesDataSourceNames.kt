package app.garvenix

import app.kpi2.Defaults
import app.kpi2.Granularity
import app.kpi2.GroupingType
import app.kpi2.PageTimePeriod
import app.kpi2.ShopPageTab
import app.storage.DisplayPreferences

/*
 * The names PreferencesDataSource calls the DisplayPreferences entries by (told apart by their
 * key types): its "appearance" is a page's time range, its "grouping" the appearance, its "shop
 * position" the customers grouping and its "time range" a shop tab's position.
 */

internal fun DisplayPreferences.getAppearance(userId: String, page: PageTimePeriod): Granularity = getTimeRange(userId, page)

/**
 * Writes the page's time range, the same entry getAppearance above reads.
 */
internal fun DisplayPreferences.setAppearance(userId: String, page: PageTimePeriod, timeRange: Granularity) =
    setTimeRange(userId, page, timeRange)

/**
 * This reads the same night-mode int GetAppearanceUseCase reads, so the two names share one entry.
 */
internal fun DisplayPreferences.getGrouping(key: Defaults): Int = getAppearance(key)

internal fun DisplayPreferences.setGrouping(key: Defaults, appearance: Int) = setAppearance(key, appearance)

/**
 * Shop position is the customers grouping entry, keyed by user and grouping type.
 */
internal fun DisplayPreferences.getShopPosition(userId: String, grouping: GroupingType): Int = getGrouping(userId, grouping)

internal fun DisplayPreferences.setShopPosition(userId: String, grouping: GroupingType, value: Int) =
    setGrouping(userId, grouping, value)

/**
 * A tab's position lives under the time-range name, keyed by user and tab.
 */
internal fun DisplayPreferences.getTimeRange(userId: String, tab: ShopPageTab): Int = getShopPosition(userId, tab)

internal fun DisplayPreferences.setTimeRange(userId: String, tab: ShopPageTab, position: Int) =
    setShopPosition(userId, tab, position)
