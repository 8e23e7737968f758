/*
 * Declares offer access. Accept, reject and counter suspend and take a PeriodRange and an
 * Identity. Streams cover offers, counter offers and status per range, and the history stream
 * spans two dates.
 */
package app.data;

import app.kpi2.Identity;
import app.period.PeriodRange;
import io.reactivex.rxjava3.core.Observable;
import java.util.Date;
import kotlin.coroutines.Continuation;

public interface OfferRepository {

  Observable observeOffers(PeriodRange range);
  Object acceptOffer(PeriodRange range, Identity identity, Continuation cont);
  Object rejectOffer(PeriodRange range, Identity identity, Continuation cont);
  Object counterOffer(PeriodRange range, Identity identity, Continuation cont);
  Observable observeOfferHistory(Date from, Date to);
  Observable observeCounterOffers(PeriodRange range);
  Observable observeOfferStatus(PeriodRange range);
}
