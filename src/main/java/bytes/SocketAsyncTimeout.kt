/*
 * Ties okio's watchdog timeout to a socket. When the deadline passes the socket is closed, which
 * unblocks pending I/O, and callers get a `SocketTimeoutException` that carries any cause.
 * Suppressing visibility checks lets it use okio's internal `isAndroidGetsocknameError`.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package bytes

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level
import java.util.logging.Logger
import okio.AsyncTimeout as Timeout
import okio.isAndroidGetsocknameError

private val logger = Logger.getLogger("okio.Okio")

/**
 * Timeout that closes its socket when it times out.
 */
internal class SocketAsyncTimeout(private val socket: Socket) : Timeout() {
  override fun newTimeoutException(cause: IOException?): IOException {
    return SocketTimeoutException("timeout").apply {
      if (cause != null) {
        initCause(cause)
      }
    }
  }

  override fun timedOut() {
    try {
      // Close failures are logged, not thrown, because this runs on the timeout watchdog.
      socket.close()
    } catch (e: Exception) {
      logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
    } catch (e: AssertionError) {
      // Only the Android getsockname assertion is logged and swallowed. Any other `AssertionError`
      // is rethrown.
      if (e.isAndroidGetsocknameError) {
        logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
      } else {
        throw e
      }
    }
  }
}
