package performance.dto

/** A cancellation rate in percent, as the API sends it (a decimal string). */
data class CancellationDto(val percents: String)
