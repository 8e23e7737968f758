/*
 * Maps a Currency to the SupportedCurrency with the same code, falling back to EUR.
 */
package app.common.util

import java.util.Currency
import app.currency.SupportedCurrency

fun Currency.fromCurrency(): SupportedCurrency {
    for (currency in SupportedCurrency.entries) {
        if (currency.code == currencyCode)
            return currency
    }

    return SupportedCurrency.EUR
}
