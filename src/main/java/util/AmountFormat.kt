package util

import app.common.util.MoneyFormatter

/** Formats an amount as money in the current currency. */
fun formatAmount(amount: Double): String = MoneyFormatter.formatAmount(amount)
