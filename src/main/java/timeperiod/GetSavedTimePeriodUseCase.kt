package timeperiod

import app.kpi2.Granularity
import app.kpi2.PageTimePeriod
import app.storage.DisplayPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads the time period a user last picked on one page (the page default when none was saved). */
class GetSavedTimePeriodUseCase(private val preferences: DisplayPreferences) {

    /**
     * The read runs on the IO dispatcher, so callers on the main thread don't block on the
     * preferences.
     */
    suspend fun execute(userId: String, page: PageTimePeriod): Granularity =
        withContext(Dispatchers.IO) { preferences.getTimeRange(userId, page) }

    /**
     * This and getSavedTimePeriod only forward to execute. All three names behave identically.
     */
    suspend operator fun invoke(userId: String, page: PageTimePeriod): Granularity = execute(userId, page)

    suspend fun getSavedTimePeriod(userId: String, page: PageTimePeriod): Granularity = execute(userId, page)
}
