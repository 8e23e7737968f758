package app.mapper4

import app.kpi2.CountValue
import data.mapper.DayPairFromDtoMapper
import performance.dto.ProfileData

class ProfileMapper : DayPairFromDtoMapper<Any, Any>() {

    /**
     * Throws ClassCastException when from is not a ProfileData.
     */
    override fun map(from: Any): Any {
        return toDomain(from as ProfileData)
    }

    fun toDomain(data: ProfileData): CountValue {
        // The value is passed across unchanged.
        return CountValue(data.value)
    }

}
