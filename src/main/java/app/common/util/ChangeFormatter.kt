/*
 * Formats a change with an explicit sign, and gives extension and top-level forms of the shared
 * number, percent and currency formatters.
 */
package app.common.util

import app.session.CurrencyManager
import java.text.NumberFormat
import java.util.Currency
import kotlin.math.abs

/** A change with its sign ("+3", "-1.5"); two decimals are always shown when alwaysShowFractionDigits. */
fun formatChange(change: Double, alwaysShowFractionDigits: Boolean = false): String {
    // Uses the default locale's separators with at most two decimals, so 1.234 shows as 1.23 and
    // 3.0 as 3, or as 3.00 when alwaysShowFractionDigits is set.
    val format = NumberFormat.getNumberInstance().apply {
        maximumFractionDigits = 2
        minimumFractionDigits = if (alwaysShowFractionDigits) 2 else 0
    }
    // The sign is added by hand to the absolute value, so zero has none: -1.5 gives "-1.5" and 0.0
    // gives "0".
    val sign = if (change > 0) "+" else if (change < 0) "-" else ""
    return sign + format.format(abs(change))
}

/** The value, already in percent units, as percent text. */
fun Double.formatPercentage(): String = formatPercent(this)

fun Double.formatCurrency(currency: Currency = CurrencyManager.fetchCurrency()): String = formatCurrency(this, currency)

fun Double.formatNumber(wholeNumbers: Boolean = false): String = formatNumber(this, wholeNumbers)

fun Double.formatMoney(currency: Currency = CurrencyManager.fetchCurrency()): String = formatCurrency(this, currency)

/**
 * Int values always print as whole numbers.
 */
fun Int.formatNumber(): String = formatNumber(toDouble(), true)

fun isZero(value: Double): Boolean = value.isZero()
