package app.kpi

/** Marks a serialisable KPI payload stored for a home-screen widget. */
interface KpiData
