/*
 * Every map call throws: the cast rejects other types, and unsupportedMap always throws
 * NullPointerException.
 */
package app.mapper

import app.kpi2.Section
import app.unsupported.UnsupportedData

class UnsupportedMapper : Mapper<Any?, Any?> {
    override fun map(input: Any?): Any? = unsupportedMap(input as UnsupportedData)

    fun unsupportedMap(unsupported: UnsupportedData): Section = throw NullPointerException()
}
