/*
 * Declares contact access: a contacts stream, a suspending load by Identity, and a history stream
 * bounded by two dates and a category.
 */
package app.data;

import app.kpi2.Identity;
import io.reactivex.rxjava3.core.Observable;
import java.util.Date;
import kotlin.coroutines.Continuation;

public interface ContactRepository {

  Observable observeContacts();
  Object loadContacts(Identity input, Continuation cont);
  Observable observeContactHistory(Date from, Date to, String category);
}
