package app.mapper4

import app.garvenix.readAs
import app.kpi2.CountValue
import data.mapper.DayPairFromDtoMapper
import performance.dto.ProfileData

class ProfileMapper : DayPairFromDtoMapper<Any, Any>() {

    /**
     * Reads from (a ProfileData or its JSON tree) as a ProfileData.
     */
    override fun map(from: Any): Any {
        return toDomain(from.readAs<ProfileData>())
    }

    fun toDomain(data: ProfileData): CountValue {
        // The value is passed across unchanged.
        return CountValue(data.value)
    }

}
