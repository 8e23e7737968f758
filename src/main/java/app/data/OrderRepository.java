/*
 * Declares order access. Streams for details, status, items, summary, history and feed take a
 * PeriodRange; suspending actions take that range and an Identity.
 */
package app.data;

import app.kpi2.Identity;
import app.period.PeriodRange;
import io.reactivex.rxjava3.core.Observable;
import kotlin.coroutines.Continuation;

public interface OrderRepository {

  Observable observeDetails(PeriodRange range);
  Object archive(PeriodRange range, Identity identity, Continuation cont);
  Object submit(PeriodRange range, Identity identity, Continuation cont);
  Object update(PeriodRange range, Identity identity, Continuation cont);
  Object cancel(PeriodRange range, Identity identity, Continuation cont);
  Object delete(PeriodRange range, Identity identity, Continuation cont);
  Object refresh(PeriodRange range, Identity identity, Continuation cont);
  Observable observeStatus(PeriodRange range);
  Observable observeItems(PeriodRange range);
  Observable observeSummary(PeriodRange range);
  Observable observeHistory(PeriodRange range);
  /**
   * The only call scoped by latitude, longitude and a coupon string instead of a PeriodRange; it
   * still takes an Identity.
   */
  Object estimate(double lat, double lon, String coupon, Identity identity,
      Continuation cont);
  Observable observeFeed(PeriodRange range);
}
