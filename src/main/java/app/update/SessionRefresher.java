/*
 * Suspend-style session refresh; the result comes back through the Continuation.
 */
package app.update;

import kotlin.coroutines.Continuation;

public interface SessionRefresher {

	Object refreshSession(boolean isSessionExpired, Continuation<? super Object> continuation);
}
