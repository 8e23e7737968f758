/*
 * Declares suspending session calls whose continuation types fix their results: a Currency, a
 * String, a list of RegionInfo, and a single RegionInfo.
 */
package app.data;

import region.Region;
import app.region.RegionInfo;
import java.util.Currency;
import java.util.List;
import kotlin.coroutines.Continuation;

public interface UserSession {

  Object loadSession(Region input, Continuation<? super Currency> cont);
  Object saveSession(Region input, Continuation<? super String> cont);
  Object setRemembered(boolean force, Continuation<? super List<RegionInfo>> cont);
  Object clearSession(Region input, Continuation<? super RegionInfo> cont);
}
