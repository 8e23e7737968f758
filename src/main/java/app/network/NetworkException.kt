package app.network

import java.io.IOException

/** The request could not reach the server, or the session is no longer authorised. */
class NetworkException(message: String? = null) : IOException(message)
