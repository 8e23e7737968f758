/*
 * A titled value paired with a total it is shown against.
 */
package app.kpi2

class LabeledValue(val title: String, val value: Double, val total: Double)
