package app.garvenix

// The names RepositoryModule binds these repositories under: the Java-visible interfaces
// (app.garvenix.*DataSource) the implementations serve them through.

/** The ReviewRepository over the revenue endpoints. */
typealias FeedbackRepositoryImpl = FeedbackDataSource

/** The WalletRepository over the earning endpoints. */
typealias PaymentRepositoryImpl = PaymentDataSource

/** The LogoutService that reads the release history. */
typealias ReleaseRepositoryImpl = ReleaseDataSource

/** The ContactRepository over the payout endpoints. */
typealias SessionRepositoryImpl = SessionDataSource

/** The SettingsRepository over the revenue goal endpoints. */
typealias SupportRepositoryImpl = SupportDataSource
