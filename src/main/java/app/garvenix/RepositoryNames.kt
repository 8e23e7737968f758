package app.garvenix

// The names RepositoryModule binds these repositories under.

/** The ReviewRepository over the revenue endpoints. */
typealias FeedbackRepositoryImpl = RevenuesRepositoryImpl

/** The WalletRepository over the earning endpoints. */
typealias PaymentRepositoryImpl = EarningRepository

/** The LogoutService that reads the release history. */
typealias ReleaseRepositoryImpl = ReleaseHistoryRepository

/** The ContactRepository over the payout endpoints. */
typealias SessionRepositoryImpl = PayoutsRepository

/** The SettingsRepository over the revenue goal endpoints. */
typealias SupportRepositoryImpl = RevenueGoalsRepositoryImpl
