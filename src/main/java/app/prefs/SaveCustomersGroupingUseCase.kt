/*
 * Writes the customers grouping a user picked to DisplayPreferences on the IO dispatcher, off the
 * caller's thread. save runs the same write as execute.
 */
package app.prefs

import app.kpi2.GroupingType
import app.storage.DisplayPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Saves the customers grouping a user picked. */
class SaveCustomersGroupingUseCase(private val preferences: DisplayPreferences) {

    suspend fun execute(clientId: String, groupingType: GroupingType, grouping: Int) =
        withContext(Dispatchers.IO) { preferences.setGrouping(clientId, groupingType, grouping) }

    suspend fun save(clientId: String, groupingType: GroupingType, grouping: Int) = execute(clientId, groupingType, grouping)
}
