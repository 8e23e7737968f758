package network

import java.io.IOException

/** The API answered HTTP 503. */
class ServiceUnavailableException(message: String? = "Service unavailable") : IOException(message)
