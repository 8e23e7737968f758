/*
 * Adapts DraftRepository calls onto DisplayPreferences, keeping no state of its own: every
 * override forwards its arguments unchanged to exactly one preferences getter or setter and
 * returns that call's result. The getters and setters pair up by key: appearance by page and sort
 * direction, grouping by ShopPage, shop position by page and sort type, and time range by page and
 * order status.
 */
package app.garvenix

import app.data.DraftRepository
import app.kpi2.OrderStatus
import app.kpi2.ShopPage
import app.kpi2.ShopPageFilterCriteria
import app.kpi2.SortDirection
import app.kpi2.SortType
import app.storage.DisplayPreferences

class PreferencesDataSource(
    private val prefsManager: DisplayPreferences
) : DraftRepository {

    /**
     * Reads the appearance criteria stored under this page and sort direction, the same key that
     * updateDraft writes.
     */
    override suspend fun saveDraft(
        shopPage: String,
        sortDirection: SortDirection
    ): ShopPageFilterCriteria =
        prefsManager.getAppearance(shopPage, sortDirection)

    override suspend fun updateDraft(
        shopPage: String,
        sortDirection: SortDirection,
        shopPageFilterCriteria: ShopPageFilterCriteria
    ) {
        prefsManager.setAppearance(shopPage, sortDirection, shopPageFilterCriteria)
    }

    override suspend fun loadDraft(shopPage: ShopPage, status: Int) {
        prefsManager.setGrouping(shopPage, status)
    }

    override suspend fun publishDraft(
        shopPage: String,
        sortType: SortType,
        status: Int
    ) {
        prefsManager.setShopPosition(shopPage, sortType, status)
    }

    /**
     * Reads the time range stored for the page and order status, the value restoreDraft writes
     * under the same key.
     */
    override suspend fun scheduleDraft(shopPage: String, status: OrderStatus): Int =
        prefsManager.getTimeRange(shopPage, status)

    override suspend fun discardDraft(shopPage: ShopPage): Int =
        prefsManager.getGrouping(shopPage)

    override suspend fun restoreDraft(
        shopPage: String,
        orderStatus: OrderStatus,
        status: Int
    ) {
        prefsManager.setTimeRange(shopPage, orderStatus, status)
    }

    override suspend fun deleteDraft(
        shopPage: String,
        sortType: SortType
    ): Int =
        prefsManager.getShopPosition(shopPage, sortType)
}
