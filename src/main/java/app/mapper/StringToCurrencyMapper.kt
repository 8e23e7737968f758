/*
 * Turns a currency code string into a java.util.Currency. Currency.getInstance throws
 * IllegalArgumentException for an unknown code.
 */
package app.mapper

import java.util.Currency

class StringToCurrencyMapper : Mapper<Any, Any> {

    fun toCurrency(data: String): Currency {
        return Currency.getInstance(data)
    }

    override fun map(input: Any): Any {
        return toCurrency(data = input as String)
    }
}
