/*
 * A titled value paired with a total; same shape as LabeledValue.
 */
package app.kpi2

class TitledValue(val title: String, val value: Double, val total: Double)
