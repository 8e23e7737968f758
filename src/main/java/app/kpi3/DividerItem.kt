package app.kpi3

/** Divider row between the sections of the KPI picker list. */
class DividerItem : KpiListItemBase()
