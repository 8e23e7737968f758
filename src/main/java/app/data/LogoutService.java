package app.data;

import kotlin.coroutines.Continuation;

/**
 * Follows Kotlin's suspend convention.
 */
public interface LogoutService {

  Object logout(Continuation cont);
}
