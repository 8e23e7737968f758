/*
 * Suspend-style fetch as seen from Java: the result, or a suspension marker, comes back through
 * the Continuation.
 */
package app.update;

import kotlin.coroutines.Continuation;

public interface ConfigSyncUseCase {
   public Object fetchItems(String method, int offset, Continuation completable);
}
