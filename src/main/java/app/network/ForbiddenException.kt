package app.network

/** The API answered HTTP 403. */
class ForbiddenException(message: String? = "Forbidden") : RuntimeException(message)
