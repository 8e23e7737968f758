/*
 * Gathers the package's money, number and percent formatters behind one object, taking the
 * currency from CurrencyManager when none is given, and maps an amount to a colour resource. Many
 * members are aliases of one another. calculateChange and comparePercentage both end in
 * changeWithDirection, and amountStyle, styleFor, colorForAmount and textColor all return
 * amountColor.
 */
package app.common.util

import android.content.Context
import app.session.CurrencyManager
import app.ui.dropdown.Trend
import com.fenvolix.fenvolix_jasmine.R
import java.util.Currency

/** Object form of the money, number and percent formatters in MoneyFormatter.kt, plus the colours that go with an amount. */
object MoneyFormatter {
    /**
     * The default CurrencyManager.fetchCurrency() is evaluated on each call that omits the
     * currency, not just once.
     */
    fun format(amount: Double, currency: Currency = CurrencyManager.fetchCurrency()): String = formatCurrency(amount, currency)

    fun format(value: Double, wholeNumbers: Boolean): String = formatNumber(value, wholeNumbers)

    fun formatMoney(amount: Double, currency: Currency = CurrencyManager.fetchCurrency()): String = formatCurrency(amount, currency)

    fun formatAmount(amount: Double, wholeNumbers: Boolean = false): String =
        formatCurrency(amount, CurrencyManager.fetchCurrency(), wholeNumbers)

    /**
     * A null currency, whether passed or defaulted, falls back to CurrencyManager. The
     * package-qualified name selects the top-level function instead of this member.
     */
    fun formatCurrency(amount: Double, currency: Currency? = null, rounded: Boolean = false): String =
        app.common.util.formatCurrency(amount, currency ?: CurrencyManager.fetchCurrency(), rounded)

    fun formatShort(value: Double, currency: Currency): String = formatAbbreviated(value, currency)

    fun formatNumber(amount: Double, wholeNumbers: Boolean = false): String = app.common.util.formatNumber(amount, wholeNumbers)

    fun formatCount(count: Number): String = app.common.util.formatNumber(count.toDouble(), true)

    fun formatPercent(amount: Double, wholeNumbers: Boolean = false): String = app.common.util.formatPercent(amount, wholeNumbers)

    fun formatTrimmed(value: Double): String = app.common.util.formatTrimmed(value)

    fun percentOf(amount: Double, total: Double): Double = app.common.util.percentOf(amount, total)

    fun changeWithDirection(current: Double, previous: Double): Pair<Double, Trend> =
        app.common.util.changeWithDirection(current, previous)

    /**
     * Any Number is widened to Double first, so Int and Long counts can be compared directly.
     */
    fun calculateChange(current: Number, previous: Number): Pair<Double, Trend> =
        changeWithDirection(current.toDouble(), previous.toDouble())

    fun comparePercentage(current: Number, previous: Number): Pair<Double, Trend> = calculateChange(current, previous)

    /** Both amounts rounded to cents; NaN and infinity become 0. */
    fun convert(first: Double, second: Double): Pair<Double, Double> = Pair(first.roundHalfUp(), second.roundHalfUp())

    fun isPositive(amount: Double): Boolean = amount.isPositive()

    /** True when the amount is zero, i.e. shown in grey. */
    fun valueIndicator(amount: Double): Boolean = amount.isZero()

    fun optionalValueIndicator(amount: Double?): Boolean = amount.isNullOrZero()

    fun shouldHighlight(amount: Double): Boolean = amount.isPositive()

    /** Grey for zero, red for a negative and the primary colour for a positive amount. */

    fun amountColor(amount: Double): Int = when {
        // The zero test comes before the sign test, so any amount that both isZero and isNegative
        // accept is grey rather than red.
        amount.isZero() -> R.color.grey
        amount.isNegative() -> R.color.radical_red
        else -> R.color.colorPrimary
    }


    fun amountStyle(amount: Double): Int = amountColor(amount)


    fun styleFor(amount: Double): Int = amountColor(amount)


    fun colorForAmount(amount: Double): Int = amountColor(amount)


    fun textColor(amount: Double): Int = amountColor(amount)

    /**
     * Unlike the resource-returning colour functions above, this takes a Context and hands both
     * arguments to getChangeColor.
     */
    fun colorFor(change: Double, context: Context): Int = getChangeColor(change, context)
}
