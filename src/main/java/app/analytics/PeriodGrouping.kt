package app.analytics

/** One list of rows per period granularity. */
class PeriodGrouping<T>(
    val daily: List<T>,
    val weekly: List<T>,
    val monthly: List<T>,
    val quarterly: List<T>,
    val yearly: List<T>
)
