package app.currency

import java.util.Currency
import java.util.Locale

/** Currencies the app formats amounts in, with their ISO [code]. */
enum class SupportedCurrency(val code: String, locale: Locale) {
    EUR("EUR", Locale.GERMANY),
    USD("USD", Locale.US);

    /**
     * Read once per constant when the enum loads. The locale decides the symbol, e.g. "$" for USD
     * in Locale.US.
     */
    val symbol: String = Currency.getInstance(code).getSymbol(locale)
}
