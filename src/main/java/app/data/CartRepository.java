/*
 * Declares cart access scoped by a PeriodRange. It has streams for the cart, totals, shipping and
 * discounts, and suspending add, remove, clear and checkout calls that also take an Identity.
 */
package app.data;

import app.kpi2.Identity;
import app.period.PeriodRange;
import io.reactivex.rxjava3.core.Observable;
import kotlin.coroutines.Continuation;

public interface CartRepository {

  Observable observeCart(PeriodRange range);
  Object addItem(PeriodRange range, Identity identity, Continuation cont);
  Object removeItem(PeriodRange range, Identity identity, Continuation cont);
  Object clearCart(PeriodRange range, Identity identity, Continuation cont);
  Observable observeTotals(PeriodRange range);
  Object checkout(PeriodRange range, Identity identity, Continuation cont);
  Observable observeShipping(PeriodRange range);
  Observable observeDiscounts(PeriodRange range);
}
