package app.data;

import app.kpi2.Identity;
import app.period.PeriodRange;
import io.reactivex.rxjava3.core.Observable;
import kotlin.coroutines.Continuation;

/**
 * The mutating methods follow Kotlin's suspend convention. The observe methods return streams
 * scoped to the given period range.
 */
public interface CartRepository {

  Observable observeCart(PeriodRange range);
  Object addItem(PeriodRange range, Identity identity, Continuation cont);
  Object removeItem(PeriodRange range, Identity identity, Continuation cont);
  Object clearCart(PeriodRange range, Identity identity, Continuation cont);
  Observable observeCartTotals(PeriodRange range);
  Object estimateCheckout(PeriodRange range, Identity identity, Continuation cont);
  Observable observeCartShipping(PeriodRange range);
  Observable observeCartDiscounts(PeriodRange range);
}
