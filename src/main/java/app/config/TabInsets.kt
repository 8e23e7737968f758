package app.config

/** The tab strips' start and end inset in px (14dp), as [DaysConfig.defaultDays]. */
val defaultDays: Int
    get() = DaysConfig.defaultDays
