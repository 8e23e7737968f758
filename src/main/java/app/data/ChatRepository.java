/*
 * Declares chat operations, all suspending through a trailing Continuation and returning Object,
 * with no streams. Most calls are scoped by a PeriodRange plus an int limit. Send, edit, delete
 * and react also take an Identity and an int direction.
 */
package app.data;

import app.kpi2.Identity;
import app.period.PeriodRange;
import java.util.Date;
import kotlin.coroutines.Continuation;

public interface ChatRepository {

  /**
   * Suspends and returns Object like every other method here; no Observable is involved.
   */
  Object observeChats(Continuation cont);
  Object loadMessages(PeriodRange range, int limit, Continuation cont);
  Object sendChatMessage(Identity identity, PeriodRange range, int direction, Continuation cont);
  Object editChatMessage(Identity identity, PeriodRange range, int direction, Continuation cont);
  Object deleteChatMessage(Identity identity, PeriodRange range, int direction, Continuation cont);
  Object markRead(PeriodRange range, int limit, Continuation cont);
  Object createChat(Identity identity, Continuation cont);
  Object loadOlderMessages(PeriodRange range, int limit, Continuation cont);
  Object reactToMessage(Identity identity, PeriodRange range, int direction, Continuation cont);
  Object muteChat(PeriodRange range, int limit, Continuation cont);
  /**
   * searchChats and exportChat are scoped by a from and to Date instead of a PeriodRange.
   */
  Object searchChats(Date from, Date to, int limit, Continuation cont);
  Object archiveChat(PeriodRange range, int limit, Continuation cont);
  Object exportChat(Date from, Date to, int limit, Continuation cont);
}
