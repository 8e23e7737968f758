/*
 * Declares suspending draft operations. Most are keyed by a String input plus a time period,
 * granularity, grouping type or shop page tab. loadDraft and discardDraft take Defaults instead.
 * loadDraft, publishDraft and restoreDraft also take an int.
 */
package app.data;

import app.kpi2.Defaults;
import app.kpi2.Granularity;
import app.kpi2.GroupingType;
import app.kpi2.PageTimePeriod;
import app.kpi2.ShopPageTab;
import kotlin.coroutines.Continuation;

public interface DraftRepository {

  Object saveDraft(String input, PageTimePeriod interval, Continuation cont);
  Object loadDraft(Defaults id, int limit, Continuation cont);
  Object updateDraft(String input, PageTimePeriod category, Granularity interval, Continuation cont);
  Object publishDraft(String input, GroupingType tab, int limit, Continuation cont);
  Object deleteDraft(String input, GroupingType grouping, Continuation cont);
  Object restoreDraft(String input, ShopPageTab category, int id, Continuation cont);
  Object discardDraft(Defaults id, Continuation cont);
  Object scheduleDraft(String input, ShopPageTab category, Continuation cont);
}
