package app.prefs

import app.kpi2.ShopPageTab
import app.storage.DisplayPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads the shop a user last picked on one shop tab; -1 when none was saved. */
class GetSavedShopIdUseCase(private val preferences: DisplayPreferences) {

    /**
     * Runs on the IO dispatcher, so a caller on the main thread is not blocked by the read.
     */
    suspend fun execute(userId: String, tab: ShopPageTab): Int =
        withContext(Dispatchers.IO) { preferences.getShopPosition(userId, tab) }

    suspend operator fun invoke(userId: String, tab: ShopPageTab): Int = execute(userId, tab)
}
