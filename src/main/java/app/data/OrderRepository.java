package app.data;

import app.kpi2.Identity;
import app.period.PeriodRange;
import io.reactivex.rxjava3.core.Observable;
import kotlin.coroutines.Continuation;

/**
 * Methods that take a Continuation and return Object follow Kotlin's suspend convention. The
 * return value may be the suspension marker rather than a result.
 */
public interface OrderRepository {

  Observable observeOrder(PeriodRange range);
  Object loadOrder(PeriodRange range, Identity identity, Continuation cont);
  Object createOrder(PeriodRange range, Identity identity, Continuation cont);
  Object updateOrder(PeriodRange range, Identity identity, Continuation cont);
  Object cancelOrder(PeriodRange range, Identity identity, Continuation cont);
  Object deleteOrder(PeriodRange range, Identity identity, Continuation cont);
  Object refreshOrder(PeriodRange range, Identity identity, Continuation cont);
  Observable observeOrderStatus(PeriodRange range);
  Observable observeOrderItems(PeriodRange range);
  Observable observeOrderSummary(PeriodRange range);
  Observable observeOrderTimeline(PeriodRange range);
  /**
   * This is the only method here that works from coordinates and a coupon instead of a period
   * range.
   */
  Object estimateOrderTotal(double lat, double lon, String coupon, Identity identity,
      Continuation cont);
  Observable observeOrderFeed(PeriodRange range);
}
