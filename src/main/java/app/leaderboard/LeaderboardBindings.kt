package app.leaderboard

import app.common.base.BaseFragment
import app.kpi2.LeaderboardItem
import app.ui.leaderboard.LeaderboardAdapter

/*
 * The names the vendor leaderboard page uses for the shared adapter and base class.
 */

/** Rows that are not leaderboard items are left out. */
internal fun LeaderboardAdapter.setItems(list: List<Any?>?) {
    // A null list stays null rather than becoming empty; rows of any other type are dropped.
    items = list?.filterIsInstance<LeaderboardItem>()
}

/** The current user's name, shown on their own row. */
internal fun LeaderboardAdapter.setUserName(name: String?) {
    label = name
}
