/*
 * Rebuilds leaderboard rows from a column-wise reply: entry i of every list, plus positions[i],
 * forms the i-th item, so every column must be at least as long as emails.
 */
package app.garvenix

import analytics.LeaderboardResponse
import app.kpi2.LeaderboardItem

object LeaderboardResponseMapper {
    fun mapResponse(response: LeaderboardResponse): List<LeaderboardItem> {
        return response.emails.mapIndexed { index, emails ->
            val profiles = response.profiles[index]
            val units = response.units[index]
            val revenues = response.revenues[index]
            val trackingLogs = response.trackingLogs[index]
            val orders = response.orders[index]
            app.system.data.LeaderboardResponse(emails, profiles, units, revenues, trackingLogs, orders).toModel(response.positions[index])
        }
    }
}
