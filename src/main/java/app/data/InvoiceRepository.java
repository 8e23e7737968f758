/*
 * Declares invoice access: streams for the invoice list, a single invoice, lines, taxes, due dates
 * and reminders, plus suspending actions that each take a PeriodRange and an Identity.
 */
package app.data;

import app.kpi2.Identity;
import app.period.DateRange;
import app.period.PeriodRange;
import io.reactivex.rxjava3.core.Observable;
import kotlin.coroutines.Continuation;

public interface InvoiceRepository {

  /**
   * The only method scoped by a DateRange; every other one here takes a PeriodRange.
   */
  Observable observeInvoices(DateRange range);
  Observable observeInvoice(PeriodRange range);
  Object markPaid(PeriodRange range, Identity identity, Continuation cont);
  Object voidInvoice(PeriodRange range, Identity identity, Continuation cont);
  Object payInvoice(PeriodRange range, Identity identity, Continuation cont);
  Object sendInvoice(PeriodRange range, Identity identity, Continuation cont);
  Object refundInvoice(PeriodRange range, Identity identity, Continuation cont);
  Observable observeLines(PeriodRange range);
  Object remindInvoice(PeriodRange range, Identity identity, Continuation cont);
  Observable observeTaxes(PeriodRange range);
  Observable observeDueDates(PeriodRange range);
  Observable observeReminders(PeriodRange range);
}
