/*
 * Turns a CountValue back into a ProfileData holding its count; map throws ClassCastException for
 * any other input.
 */
package app.mapper4

import app.kpi2.CountValue
import data.mapper.DayPairToDtoMapper
import performance.dto.ProfileData

class ProfileReverseMapper : DayPairToDtoMapper<Any, Any>() {

    override fun map(from: Any): Any {
        return toData(from as CountValue)
    }

    fun toData(data: CountValue): ProfileData {
        return ProfileData(data.count)
    }

}
