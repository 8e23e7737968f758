package app.kpi2

/** The stored app user shown in the account lists. */
typealias UserEntition = User
