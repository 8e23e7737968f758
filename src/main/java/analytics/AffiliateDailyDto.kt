package analytics

/** The affiliate executive page's name for the month figures. */
typealias AffiliateDailyDto = MonthlyRevenueDto
