/*
 * Number helpers for money screens: rounding, percentage change with a trend direction, and text
 * for currencies, percents and abbreviated amounts. Most math goes through roundHalfUp, which
 * rounds to two decimals with HALF_UP and turns zero, NaN and infinity into 0.0. formatCurrency
 * and formatAbbreviated take a Currency, defaulting to CurrencyManager's. They put the symbol
 * before the amount for USD and after it for EUR. Both percent formats are shared top-level
 * instances built for the default locale.
 */
package app.common.util

import android.content.Context
import androidx.core.content.ContextCompat
import app.currency.SupportedCurrency
import app.session.CurrencyManager
import app.ui.dropdown.Trend
import com.fenvolix.fenvolix_jasmine.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlin.math.abs
import kotlin.math.sign

private val defaultPercentFormat = NumberFormat.getPercentInstance()
/**
 * Two-decimal format, chosen by formatPercent when the rounded amount has a fractional part.
 */
private val percentFormat2Dp: NumberFormat = NumberFormat.getPercentInstance().apply {
    minimumFractionDigits = 2
    maximumFractionDigits = 2
}

/**
 * Calculates the percentage change between two values
 */
private fun percentChange(firstAmount: Double, secondAmount: Double): Double {
    val bigFirst = firstAmount.roundHalfUp()
    val bigSecond = secondAmount.roundHalfUp()
    val hundred = 100.0

    // Returns 100 minus the second value as a percent of the first, so 200 then 150 gives 100 - 75
    // = 25. A zero first value is used as if it were a divisor of 1.
    return when {
        firstAmount.isZero() && secondAmount.isZero() ->
            0.0
        firstAmount.isZero() ->
            (hundred - (bigSecond * hundred) / 1.0).roundHalfUp()
        else ->
            (hundred - (bigSecond * hundred) / bigFirst.roundHalfUp()).roundHalfUp()
    }
}

/**
 * Gives amount as a percent of total, rounded to two decimals: 25 of 200 gives 12.5. A zero, NaN
 * or infinite amount, or a zero total, gives 0.0.
 */
fun percentOf(amount: Double, total: Double): Double {
    return if (!amount.isZero() && !total.isZero() && !amount.isNaN() && !amount.isInfinite()) {
        amount.roundHalfUp() * 100 / total.roundHalfUp()
    } else {
        0.0
    }.roundHalfUp()
}

/**
 * Pairs a percentage for the move from previousAmount to currentAmount with a Trend, taking the
 * magnitude from percentChange.
 */
fun changeWithDirection(currentAmount: Double, previousAmount: Double): Pair<Double, Trend> {
    val percentageChange: Double

    if (currentAmount == previousAmount || (currentAmount.isInvalid() && previousAmount.isInvalid()))
        return Pair(0.0, Trend.STABLE)
    else if (currentAmount.isInvalid() && !previousAmount.isInvalid())
        // Current is NaN or infinite: for a nonzero previous value, percentChange(previous, 0) is
        // 100, reported as -100.
        return Pair(-abs(percentChange(previousAmount, 0.0)), Trend.NEGATIVE)
    else if (!currentAmount.isInvalid() && previousAmount.isInvalid())
        // Previous is NaN or infinite: percentChange(0, current) is 100 - current * 100, so a
        // current of 3 reports 200.
        return Pair(abs(percentChange(0.0, currentAmount)), Trend.POSITIVE)
    else percentageChange = percentChange(previousAmount, currentAmount)

    // A zero previous value gives a fixed 100 or -100 instead of a ratio.
    return if (previousAmount.isZero() && currentAmount.isPositive())
        Pair(100.0, Trend.POSITIVE)
    else if (previousAmount.isZero() && currentAmount.isNegative())
        Pair(-100.0, Trend.NEGATIVE)
    else if (previousAmount < currentAmount)
        Pair(abs(percentageChange), Trend.POSITIVE)
    else if (previousAmount > currentAmount)
        Pair(-abs(percentageChange), Trend.NEGATIVE)
    else Pair(percentageChange, Trend.POSITIVE)
}

fun formatCurrency(
    amount: Double,
    currency: Currency = CurrencyManager.fetchCurrency(),
    wholeNumbers: Boolean = false
): String {
    // Codes not found in SupportedCurrency map to EUR, so they get the EUR layout and symbol.
    val symbol = currency.fromCurrency()
    val format: NumberFormat = NumberFormat.getInstance().apply {
        minimumFractionDigits = if (wholeNumbers) 0 else 2
        maximumFractionDigits = if (wholeNumbers) 0 else 2
    }

    return when (symbol) {
        // USD puts the minus before the symbol, as in -$1,234.50. Separators come from the default
        // locale.
        SupportedCurrency.USD -> (if (amount.isNegative()) "-" else "") +
                symbol.symbol + format.format(
            abs(amount)
        )
        SupportedCurrency.EUR -> format.format(amount) + " " + symbol.symbol
        else -> format.format(amount)
    }
}

fun formatNumber(
    amount: Double,
    wholeNumbers: Boolean = false,
): String {
    // Only the maximum is set, so trailing zeros are dropped: 2.50 prints as 2.5.
    val format: NumberFormat = NumberFormat.getNumberInstance().apply {
        maximumFractionDigits = if (wholeNumbers) 0 else 2
    }

    return format.format(amount)
}

/**
 * The amount is in percent units (12.5 means 12.5%) and is divided by 100 for the percent
 * formatter. 12.5 gets two decimals and 12.0 gets none.
 */
fun formatPercent(
    amount: Double,
    wholeNumbers: Boolean = false
): String {
    // NaN and infinity print as zero percent.
    return if (amount.isInfinite() || amount.isNaN()) {
        defaultPercentFormat.format(0L)
    } else {
        val percentage = amount.roundHalfUp() / 100

        val format = if (
            (amount.roundHalfUp() % 1).isZero() == true || wholeNumbers
        ) {
            defaultPercentFormat
        } else {
            percentFormat2Dp
        }

        format.format(percentage)
    }
}

fun getChangeColor(change: Double, context: Context): Int {
    // Zero and negative changes are grey; only positive ones get the accent color.
    return if (change.isZero() || !change.isPositive()) {
        ContextCompat.getColor(context, R.color.grey)
    } else {
        ContextCompat.getColor(
            context,
            R.color.colorAccent
        )
    }
}

/**
 * Cuts K values to whole numbers and larger suffixes to two decimals, truncating with
 * RoundingMode.DOWN. A nonzero remainder from the last division adds a plus sign.
 */
private fun formatCompact(abbreviatedValue: Double, ten: Double, suffix: String, currency: Currency): String {
    // Apply precision based on suffix
    val decimalPlaces = if (suffix == "K") 0 else 2
    val amount = BigDecimal(abbreviatedValue).setScale(decimalPlaces, RoundingMode.DOWN)

    return when (currency.currencyCode) {
        "USD" -> "${currency.symbol}${amount}${suffix}${if (ten.isZero()) "" else "+"}"
        "EUR" -> "${amount}${suffix}${if (ten.isZero()) "" else "+"} ${currency.symbol}"
        else -> "${amount}${suffix}${if (ten.isZero()) "" else "+"}"
    }
}

fun formatWithGermanGrouping(value: Double?): String {
    val symbols = DecimalFormatSymbols(Locale.GERMAN)
    symbols.decimalSeparator = ','
    symbols.groupingSeparator = '.'
    // Whole-number pattern with dots between thousands: 1234567.8 gives 1.234.568, and null prints
    // 0.
    val formatter = DecimalFormat("#,###,###", symbols)
    return formatter.format(value ?: 0f)
}

private fun Double.isInvalid(): Boolean {
    return this.isNaN() || this.isInfinite()
}

fun Double.isNegative(): Boolean {
    return this < 0
}

fun Double.isPositive(): Boolean {
    return this > 0
}

fun Double.isZero(): Boolean {
    return this == 0.0
}

fun Double?.isNullOrZero(): Boolean {
    return this == null || this.isZero()
}

/**
 * BigDecimal(this) uses the exact binary value, so 2.675, stored slightly below, rounds to 2.67.
 */
fun Double.roundHalfUp(scale: Int = 2): Double {
    return if (!this.isZero() && !this.isInvalid()) {
        BigDecimal(this).setScale(scale, RoundingMode.HALF_UP).toDouble()
    } else {
        0.0
    }
}

/**
 * Values under 10,000 use full currency text. Larger values are divided by 1000 once per suffix
 * until they drop below 1000. For example, 12,345 becomes 12.345 with remainder 345, giving
 * "$12K+" for USD.
 */
fun formatAbbreviated(value: Double, currency: Currency): String {
    val suffixes = listOf("K", "M", "B", "T")

    if (value < 10_000)
        return formatCurrency(value, currency, false)

    var newValue = value
    var ten = 0.0

    suffixes.forEach { suffix ->
        ten = newValue % 1000

        if (ten != 0.0 && sign(ten) != sign(1000.0)) {
            ten += 1000
        }

        newValue /= 1000

        if (newValue < 1000) {
            return formatCompact(newValue, ten, suffix, currency)
        }
    }

    // Values still 1000 or more after T print as a fixed "1000.00T+".
    return formatCompact(1000.0, 1000.0, suffixes.last(), currency)
}

fun formatTrimmed(value: Double): String {
    return if (value.isZero()) {
        "0,0"
    } else {
        // Up to two decimals without trailing zeros. Zero alone is the literal "0,0".
        DecimalFormat("#.##").format(value)
    }
}
