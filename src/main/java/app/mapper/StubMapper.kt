/*
 * Casts the untyped input to ReportDto and passes it to the typed map overload.
 */
package app.mapper

import app.kpi2.ReportPage
import app.remote.ReportDto

class StubMapper : Mapper<Any, Any> {

    fun map(data: ReportDto): ReportPage {
        throw NullPointerException()
    }

    override fun map(input: Any): Any {
        return map(input as ReportDto)
    }
}
