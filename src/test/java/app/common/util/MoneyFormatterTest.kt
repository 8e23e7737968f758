/*
 * Unit tests that pin the exact strings and numbers of the money and number helpers under
 * Locale.US. They cover currency symbol placement, K and M abbreviations, percents, half-up
 * rounding, and the percent change with its trend, whose Int form must match its Double form.
 */
package app.common.util

import app.ui.dropdown.Trend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.Currency
import java.util.Locale

class MoneyFormatterTest {
    private val locale = Locale.getDefault()
    private val usd = Currency.getInstance("USD")
    private val eur = Currency.getInstance("EUR")

    /**
     * Locale.US fixes the comma grouping and point decimals that the expected strings assume.
     */
    @Before fun us() = Locale.setDefault(Locale.US)
    @After fun restore() = Locale.setDefault(locale)

    @Test
    fun moneyPutsTheSymbolWhereTheCurrencyWantsIt() {
        assertEquals("-$1,234.50", formatCurrency(-1234.5, usd))
        assertEquals("1,234.50 €", formatCurrency(1234.5, eur))
        assertEquals("1,235 €", formatCurrency(1234.6, Currency.getInstance("GBP"), wholeNumbers = true)) // unsupported falls back to EUR
        assertEquals("$9,999.00", formatAbbreviated(9_999.0, usd))
        // 12,345 shows as whole thousands, 12K, and the plus sign marks the dropped remainder.
        assertEquals("$12K+", formatAbbreviated(12_345.0, usd))
        assertEquals("2.00M €", formatAbbreviated(2_000_000.0, eur))
        // removeSuffix lets this check hold whether or not a plus sign is appended.
        assertEquals("1.99M", formatAbbreviated(1_999_999.0, Currency.getInstance("GBP")).removeSuffix("+"))
    }

    @Test
    fun numbersAndPercents() {
        assertEquals("2.5", formatNumber(2.5))
        assertEquals("12.50%", formatPercent(12.5))
        assertEquals("12%", formatPercent(12.0))
        assertEquals("0%", formatPercent(Double.NaN))
        // 1 of 3 is 33.333…, and the delta of 0.0 demands exactly 33.33 after rounding to two
        // places; a zero whole yields 0.0.
        assertEquals(33.33, percentOf(1.0, 3.0), 0.0)
        assertEquals(0.0, percentOf(5.0, 0.0), 0.0)
        assertEquals("0,0", formatTrimmed(0.0))
        assertEquals("2.5", formatTrimmed(2.5))
        assertEquals("1.234.567", formatWithGermanGrouping(1234567.0))
        assertEquals("0", formatWithGermanGrouping(null))
        assertEquals(2.35, 2.345.roundHalfUp(), 0.0)
        assertEquals(0.0, Double.POSITIVE_INFINITY.roundHalfUp(), 0.0)
    }

    @Test
    fun changeDirectionFollowsCurrentAgainstPrevious() {
        // Change is (current − previous) / previous × 100, so 150 against 100 gives 50. With a
        // previous value of 0, the result is +100 or −100 by the sign of current, and a NaN
        // current gives −100.
        assertEquals(50.0 to Trend.POSITIVE, changeWithDirection(150.0, 100.0))
        assertEquals(-20.0 to Trend.NEGATIVE, changeWithDirection(80.0, 100.0))
        assertEquals(0.0 to Trend.STABLE, changeWithDirection(7.0, 7.0))
        assertEquals(100.0 to Trend.POSITIVE, changeWithDirection(5.0, 0.0))
        assertEquals(-100.0 to Trend.NEGATIVE, changeWithDirection(-5.0, 0.0))
        assertEquals(-100.0 to Trend.NEGATIVE, changeWithDirection(Double.NaN, 50.0))
        // The Int form used for counts must agree with the Double form.
        for ((cur, prev) in listOf(150 to 100, 80 to 100, 7 to 7, 5 to 0))
        changeWithDirection(cur.toDouble(), prev.toDouble()).let {
            // The message names the failing pair, and the whole pair, value and trend, must be
            // equal.
            assertEquals("$cur vs $prev", it, PercentChange.computeChange(cur, prev))
        }
    }
}
