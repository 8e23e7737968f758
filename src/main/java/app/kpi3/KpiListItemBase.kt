/*
 * Sealed root of KPI list rows, so a when over rows can be exhaustive.
 */
package app.kpi3

sealed class KpiListItemBase
