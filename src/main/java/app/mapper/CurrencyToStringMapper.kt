/*
 * Turns a java.util.Currency into its toString form, which is its currency code.
 */
package app.mapper

import java.util.Currency

class CurrencyToStringMapper : Mapper<Any, Any> {

    fun toCode(data: Currency): String {
        return data.toString()
    }

    override fun map(input: Any): Any {
        return toCode(data = input as Currency)
    }
}
