package app.garvenix

import analytics.PeriodicalResponse
import app.kpi2.ChartSettings

object AffiliatesResponseMapper {
    fun mapResponse(response: PeriodicalResponse): List<ChartSettings> {
        // The dates list sets the result length. The other columns are read by the same index, so
        // a shorter column throws IndexOutOfBoundsException and extra entries are ignored.
        return response.dates.mapIndexed { index, date ->
            val impressions = response.impressions[index]
            val carts = response.carts[index]
            val purchases = response.purchases[index]
            app.system.data.AffiliatesResponse(date, impressions, carts, purchases).toModel()
        }
    }

    /** The payload as the service hands it over (a Gson map), read into its columns first. */
    fun mapResponse(response: Any): List<ChartSettings> = mapResponse(response.readAs<PeriodicalResponse>())
}
