package app.data;

import region.Region;
import kotlin.coroutines.Continuation;

/**
 * Every method follows Kotlin's suspend convention, so each result may be the suspension marker.
 */
public interface UserSession {

  Object destroySession(Region input, Continuation cont);
  Object storeSession(Region input, Continuation cont);
  Object updatePreferences(boolean force, Continuation cont);
  Object processLogin(Region input, Continuation cont);
}
