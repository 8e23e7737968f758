/*
 * Declares account access: an account stream, a suspending load by Identity, and an activity
 * stream bounded by two dates and a category.
 */
package app.data;

import app.kpi2.Identity;
import io.reactivex.rxjava3.core.Observable;
import java.util.Date;
import kotlin.coroutines.Continuation;

public interface AccountRepository {

  Observable observeAccount();
  Object loadAccount(Identity input, Continuation cont);
  Observable observeActivity(Date from, Date to, String category);
}
