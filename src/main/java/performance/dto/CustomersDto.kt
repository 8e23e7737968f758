package performance.dto

/** The number of customers of one period. */
data class CustomersDto(val customers: Int)
