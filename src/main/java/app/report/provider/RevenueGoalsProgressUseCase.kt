/*
 * Loads goal progress and then order revenue for the same Identity, and copies the order revenue
 * into the progress object's period. Both loads must return Success; otherwise a WidgetException
 * is thrown rather than an error Result2 being returned.
 */
package app.report.provider

import app.kpi2.Revenue
import app.kpi2.ProgressData
import app.data.MessageRepository
import app.data.SettingsRepository
import app.kpi2.Identity
import app.kpi2.Result2
import com.fenvolix.domain.models.widget.WidgetException

class RevenueGoalsProgressUseCase(
    private val revenueGoalsRepository: SettingsRepository,
    private val ordersRepository: MessageRepository
) {
    suspend fun fetchProgress(params: Identity): Result2 {
        val progressResult = revenueGoalsRepository.loadSettings(params)
        val orderRevenueResult = ordersRepository.sendMessage(params)

        return if (progressResult is Result2.Success && orderRevenueResult is Result2.Success) {
            val progress = progressResult.data
            val orderRevenue = orderRevenueResult.data
            (progress as ProgressData).period?.revenue = (orderRevenue as Revenue).revenue
            // Success is still returned when the period is null, because the safe-call assignment
            // is then skipped and the revenue is dropped.
            Result2.Success(progress)
        } else {
            throw WidgetException.RequiredDataNullException()
        }
    }
}
