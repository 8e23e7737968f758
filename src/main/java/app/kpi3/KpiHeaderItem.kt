package app.kpi3

/** Section title row of the KPI picker list. */
data class KpiHeaderItem(val title: String) : KpiListItemBase()
