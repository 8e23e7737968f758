package app.prefs

import app.kpi2.GroupingType
import app.storage.DisplayPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads the customers grouping a user last picked; -1 when none was saved. */
class SavedCustomersGroupingUseCase(private val preferences: DisplayPreferences) {

    /**
     * Runs on the IO dispatcher; -1 means no grouping was saved for this client and type.
     */
    suspend fun execute(clientId: String, groupingType: GroupingType): Int =
        withContext(Dispatchers.IO) { preferences.getGrouping(clientId, groupingType) }

    suspend fun getGrouping(clientId: String, groupingType: GroupingType): Int = execute(clientId, groupingType)
}
