/*
 * Declares a suspending logout whose result, going by its continuation type, is a list of
 * ReleaseInfo.
 */
package app.data;

import app.release.ReleaseInfo;
import java.util.List;
import kotlin.coroutines.Continuation;

public interface LogoutService {

  Object logout(Continuation<? super List<ReleaseInfo>> cont);
}
