package app.garvenix

import analytics.PeriodicalResponse

object AffiliatesResponseMapper {
    fun mapResponse(response: PeriodicalResponse): List<Int> {
        return response.dates.mapIndexed { index, date ->
            val impressions = response.impressions[index]
            val carts = response.carts[index]
            val purchases = response.purchases[index]
            app.system.data.AffiliatesResponse(date, impressions, carts, purchases).toModel()
        }
    }
}
