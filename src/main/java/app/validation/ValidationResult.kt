package app.validation

/**
 * Represents an optional set of validation errors.
 * An empty set would indicate valid data.
 * @property errors List of errors (can be empty in case of valid data)
 */
class ValidationResult(
    private val errors: List<ValidationError>,
) {
    /**
     * Empty companion so extension functions can be attached to ValidationResult itself.
     */
    companion object
}
