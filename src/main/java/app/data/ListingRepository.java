/*
 * Declares listing access. Collection streams such as pending, sold, drafts, recent and expired
 * are bounded by a from and to Date. Single-listing streams and suspending actions take a
 * PeriodRange, and the actions also take an Identity.
 */
package app.data;

import app.kpi2.Identity;
import app.period.PeriodRange;
import io.reactivex.rxjava3.core.Observable;
import java.util.Date;
import kotlin.coroutines.Continuation;

public interface ListingRepository {

  Observable observeListings(Date from, Date to);
  /**
   * The only call keyed by an Identity alone, with no range.
   */
  Object loadListings(Identity input, Continuation cont);
  Observable observeListing(PeriodRange range);
  Object publishListing(PeriodRange range, Identity identity, Continuation cont);
  Object archiveListing(PeriodRange range, Identity identity, Continuation cont);
  Object deleteListing(PeriodRange range, Identity identity, Continuation cont);
  Observable observePending(Date from, Date to);
  Observable observeSold(Date from, Date to);
  Observable observeFavorites(PeriodRange range);
  Observable observeViews(PeriodRange range);
  Object renewListing(PeriodRange range, Identity identity, Continuation cont);
  Observable observeDrafts(Date from, Date to);
  Observable observeRecent(Date from, Date to);
  Observable observeExpired(Date from, Date to);
}
