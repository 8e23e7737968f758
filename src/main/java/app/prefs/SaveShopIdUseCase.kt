/*
 * Stores the shop a user picked on one shop tab in DisplayPreferences, on the IO dispatcher. save
 * and invoke both forward to execute with unchanged arguments, so all three write the same entry.
 */
package app.prefs

import app.kpi2.ShopPageTab
import app.storage.DisplayPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Saves the shop a user picked on one shop tab. */
class SaveShopIdUseCase(private val preferences: DisplayPreferences) {

    suspend fun execute(userId: String, tab: ShopPageTab, shopId: Int) =
        withContext(Dispatchers.IO) { preferences.setShopPosition(userId, tab, shopId) }

    suspend fun save(userId: String, tab: ShopPageTab, shopId: Int) = execute(userId, tab, shopId)

    suspend operator fun invoke(userId: String, tab: ShopPageTab, shopId: Int) = execute(userId, tab, shopId)
}
