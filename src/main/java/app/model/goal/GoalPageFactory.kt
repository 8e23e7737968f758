/*
 * Builds a new GoalFormViewModel on each call from the given providers. The CurrencyManager object
 * itself is passed in as the currency dependency, so every page shares the same instance.
 */
package app.model.goal

import app.report.provider.RevenueGoalsSaveSubscriber
import app.session.CurrencyManager
import com.fenvolix.app.features.main.pages.common.goal.GoalFormViewModel
import resources.ResourceProvider
import app.dispatch.DispatcherProvider

class GoalPageFactory {
    fun createGoalPage(
        resourcesProvider: ResourceProvider,
        updateRevenueGoalsUseCase: RevenueGoalsSaveSubscriber,
        dispatcherProvider: DispatcherProvider,
    ) = GoalFormViewModel(
        resourcesProvider,
        updateRevenueGoalsUseCase,
        CurrencyManager,
        dispatcherProvider
    )
}
