package app.common.util

import app.currency.SupportedCurrency
import java.util.Currency

/** Object form of the currency extensions in CurrencyUtils.kt. */
object CurrencyUtils {
    fun getCurrency(currency: Currency): SupportedCurrency = currency.fromCurrency()
}
