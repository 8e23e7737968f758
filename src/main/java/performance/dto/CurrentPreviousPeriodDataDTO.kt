package performance.dto

import com.google.gson.annotations.SerializedName

data class CurrentPreviousPeriodDataDTO(
    @SerializedName("current_period")
    val currentData: Any?,

    @SerializedName("previous_period")
    val previousData: Any?,
) {
    /**
     * Converts between the two period shapes; values are passed through without change.
     */
    companion object CurrentPreviousPeriodDataFactory {

        /**
         * Builds a CurrentPreviousPeriodDataDTO from a PeriodicalDTO.
         */
        fun fromPeriodicalDTO(data: PeriodicalDTO): CurrentPreviousPeriodDataDTO {
            // Same current and previous values, now under the "current_period" and
            // "previous_period" keys.
            return CurrentPreviousPeriodDataDTO(
                currentData = data.currentData,
                previousData = data.previousData
            )
        }
    }
}
