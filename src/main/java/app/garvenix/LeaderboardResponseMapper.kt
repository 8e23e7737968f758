package app.garvenix

import analytics.LeaderboardResponse

object LeaderboardResponseMapper {
    fun mapResponse(response: LeaderboardResponse): List<Int> {
        return response.emails.mapIndexed { index, emails ->
            val profiles = response.profiles[index]
            val units = response.units[index]
            val revenues = response.revenues[index]
            val trackingLogs = response.trackingLogs[index]
            val orders = response.orders[index]
            app.system.data.LeaderboardResponse(emails, profiles, units, revenues, trackingLogs, orders).toModel()
        }
    }
}
