/*
 * Declares a suspending token refresh that takes a long snapshot value.
 */
package app.data;

import kotlin.coroutines.Continuation;

public interface TokenStore {

  Object refreshToken(long snapshot, Continuation cont);
}
