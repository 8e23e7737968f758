/*
 * Generic pair of nullable current and previous values, which Gson reads from the current and
 * previous keys.
 */
package performance.dto

import com.google.gson.annotations.SerializedName

data class PeriodicalDTO<T>(
    @SerializedName("current") val current: T?,
    @SerializedName("previous") val previous: T?
) {

    companion object PeriodicalDTOFactory {

        /**
         * Builds a PeriodicalDTO from a CurrentPreviousPeriodDataDTO.
         */
        fun fromCurrentPreviousPeriodDataDTO(data: CurrentPreviousPeriodDataDTO): PeriodicalDTO<Any> {
            // The result is typed Any because the source holds untyped values, so callers must
            // cast to the real type.
            return PeriodicalDTO(
                current = data.currentData,
                previous = data.previousData
            )
        }
    }
}
