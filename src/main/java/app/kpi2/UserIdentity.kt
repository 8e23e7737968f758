package app.kpi2

/** The signed-in identity of a user (id, API url, credentials and tokens). */
typealias UserIdentity = Identity
