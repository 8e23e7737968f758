/*
 * Parses a string into a Double. Text that cannot be parsed throws NumberFormatException.
 */
package app.mapper

class StringToDoubleMapper : Mapper<Any, Any> {

    fun toDouble(data: String): Double {
        return data.toDouble()
    }

    override fun map(input: Any): Any {
        return toDouble(data = input as String)
    }
}
