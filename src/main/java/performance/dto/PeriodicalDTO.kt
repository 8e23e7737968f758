package performance.dto

import com.google.gson.annotations.SerializedName

data class PeriodicalDTO(
    @SerializedName("current") val currentData: Any?,
    @SerializedName("previous") val previousData: Any?
) {

    /**
     * Mirror of the other factory, mapping back to the "current" and "previous" keys.
     */
    companion object PeriodicalDTOFactory {

        /**
         * Builds a PeriodicalDTO from a CurrentPreviousPeriodDataDTO.
         */
        fun fromCurrentPreviousPeriodDataDTO(data: CurrentPreviousPeriodDataDTO): PeriodicalDTO {
            return PeriodicalDTO(
                currentData = data.currentData,
                previousData = data.previousData
            )
        }
    }
}
