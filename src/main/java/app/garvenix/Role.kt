package app.garvenix

/**
 * One entry key of GET {REGION_PREFIX}/api/roles/index. RegistrationCodeUseCase reads the list
 * as plain strings, so an entry is its key.
 */
typealias Role = String
