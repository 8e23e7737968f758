package app.analytics.subscriptions

import app.common.base.BaseFragment2
import app.common.base.BaseViewModel2

/**
 * A refreshable page that names its view model: the refresh indicator follows that view model.
 */
abstract class SubscriptionPageFragment : BaseFragment2() {

    abstract val pageViewModel: BaseViewModel2

    override val refreshViewModel: BaseViewModel2 get() = pageViewModel
}
