@file:JvmName("ValuePointKt")
package customer.model

/** A chart point: value is the expected value, label the horizon in days it covers. */
fun ValuePoint(label: String, value: Double): ValuePoint = object : ValuePoint() {
    override fun expectedValue() = value
    // A label that is not a whole number, such as "30d" or a blank label, gives 0. " 30 " gives
    // 30.
    override fun horizonDays() = label.trim().toIntOrNull() ?: 0
}
