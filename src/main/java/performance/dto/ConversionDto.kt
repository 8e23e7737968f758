package performance.dto

/** A conversion rate in percent, as the API sends it (a decimal string). */
data class ConversionDto(val percents: String)
