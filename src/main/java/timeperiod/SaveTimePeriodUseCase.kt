/*
 * Writes a user's chosen period for one page to DisplayPreferences on the IO dispatcher. The
 * invoke operator, saveTimePeriod and the Period overload all route to the Granularity execute, so
 * the write happens in one place.
 */
package timeperiod

import app.kpi2.Granularity
import app.kpi2.PageTimePeriod
import app.storage.DisplayPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Saves the time period a user picked on one page. */
class SaveTimePeriodUseCase(private val preferences: DisplayPreferences) {

    /**
     * withContext moves the preference write off the caller's thread, and the call suspends until
     * the write finishes.
     */
    suspend fun execute(userId: String, page: PageTimePeriod, timePeriod: Granularity) =
        withContext(Dispatchers.IO) { preferences.setTimeRange(userId, page, timePeriod) }

    suspend operator fun invoke(userId: String, page: PageTimePeriod, timePeriod: Granularity) = execute(userId, page, timePeriod)

    suspend fun saveTimePeriod(userId: String, page: PageTimePeriod, timePeriod: Granularity) = execute(userId, page, timePeriod)

    /**
     * Passes only the period's granularity on to the other execute.
     */
    suspend fun execute(userId: String, page: PageTimePeriod, timePeriod: app.kpi2.Period) = execute(userId, page, timePeriod.granularity)
}
