package affiliate.leaderboard

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.common.base.BaseFragment
import app.common.util.observeLiveData
import app.kpi2.LeaderboardItem
import app.ui.leaderboard.LeaderboardAdapter

/*
 * The names the affiliate leaderboard page uses for the shared adapter, base classes and helpers.
 */

internal fun <T> observeLiveData(liveData: LiveData<T>, owner: LifecycleOwner, listener: (T) -> Unit) =
    liveData.observeLiveData(owner, listener)

/**
 * Exposes the view model's secondaryLiveData under the name the page reads.
 */
internal fun AffiliateLeaderboardViewModel.getSecondaryLiveData(): LiveData<String> = secondaryLiveData

/** Rows that are not leaderboard items are left out. */
internal fun LeaderboardAdapter.setItems(list: List<Any?>?) {
    // A null list sets items to null, not to an empty list.
    items = list?.filterIsInstance<LeaderboardItem>()
}

/** The current user's name, shown on their own row. */
internal fun LeaderboardAdapter.setUserName(name: String?) {
    // Stored as the adapter's label; null is passed on as is.
    label = name
}
