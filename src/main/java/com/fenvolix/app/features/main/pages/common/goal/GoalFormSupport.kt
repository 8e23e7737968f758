package com.fenvolix.app.features.main.pages.common.goal

import app.common.util.MoneyFormatter
import app.report.provider.RevenueGoalsSaveSubscriber
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import request.GoalRequest

/** Formats a whole-number amount as money in the current currency. */
fun MoneyFormatter.formatMoney(amount: Int): String = formatMoney(amount.toDouble())

/**
 * Saves the goal of a vendor ([isAffiliate] false) or an affiliate: [onSuccess] on completion,
 * [onFieldErrorDialog] with the API or network message, [onError] with any other failure and
 * [onChanged] with the progress state (true while saving).
 */
fun RevenueGoalsSaveSubscriber.save(
    request: GoalRequest,
    isAffiliate: Boolean,
    onSuccess: (Any?) -> Unit,
    onFieldErrorDialog: (String?) -> Unit,
    onError: (Throwable) -> Unit,
    onChanged: (Boolean) -> Unit
): Disposable = save(
    request,
    isAffiliate,
    Consumer { onSuccess(it) },
    Consumer { onFieldErrorDialog(it as String?) },
    Consumer { onError(it as Throwable) },
    Consumer { onChanged(it as Boolean) }
)
