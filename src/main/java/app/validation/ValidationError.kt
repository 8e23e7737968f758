package app.validation

/**
 * Represents a single data validation failure.
 * Contains a property name violation originated and reason.
 * @property message Error message
 * @property property Name of the mutable property
 * (let property be empty in case of data model in whole)
 */
class ValidationError(private val message: String, private val property: String)
