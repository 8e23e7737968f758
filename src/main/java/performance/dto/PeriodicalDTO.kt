package performance.dto

import mc.c_2

data class PeriodicalDTO(
    @c_2("current") val currentData: Any?,
    @c_2("previous") val previousData: Any?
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
