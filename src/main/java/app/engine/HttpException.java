/*
 * IOException for a failed HTTP request that carries the response status code and optionally a
 * cause. Each constructor forwards to the three-argument one.
 */
package app.engine;

import java.io.IOException;

public final class HttpException extends IOException {

    private final int statusCode;

    public HttpException(int statusCode) {
        this("Http request failed", statusCode);
    }

    public HttpException(String message, int statusCode) {
        this(message, statusCode, null /*cause*/);
    }

    public HttpException(String message, int statusCode, Throwable cause) {
        // The code is appended to the message; for example, new HttpException(404) gives "Http
        // request failed, status code: 404".
        super(message + ", status code: " + statusCode, cause);
        this.statusCode = statusCode;
    }
}
