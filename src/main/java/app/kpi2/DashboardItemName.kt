package app.kpi2

/** The tab's first name, still used where the item was read as `name`. */
val DashboardItem.name: DashboardTab get() = section
