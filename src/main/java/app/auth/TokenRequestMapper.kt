/*
 * Converts a GoalRequest into a RevenueGoalBody, passing its yearly revenue limit, AOV amount and
 * time period in that order.
 */
package app.auth

import request.GoalRequest

fun GoalRequest.toTokenRequest(): RevenueGoalBody =
    RevenueGoalBody(
        yearlyRevenueLimit,
        aovAmount,
        timePeriod
    )
