/*
 * Declares shipment access: streams per PeriodRange for shipment, tracking and carrier, a
 * deliveries stream bounded by two dates, and suspending cancel, schedule and confirm calls that
 * take a range and an Identity.
 */
package app.data;

import app.kpi2.Identity;
import app.period.PeriodRange;
import io.reactivex.rxjava3.core.Observable;
import java.util.Date;
import kotlin.coroutines.Continuation;

public interface ShipmentRepository {

  Observable observeShipment(PeriodRange range);
  Observable observeTracking(PeriodRange range);
  Object cancelShipment(PeriodRange range, Identity identity, Continuation cont);
  Observable observeCarrier(PeriodRange range);
  Object scheduleShipment(PeriodRange range, Identity identity, Continuation cont);
  Observable observeDeliveries(Date from, Date to);
  Object confirmDelivery(PeriodRange range, Identity identity, Continuation cont);
}
