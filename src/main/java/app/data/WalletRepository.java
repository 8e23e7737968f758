/*
 * Declares wallet access: a balance stream, a suspending load by Identity, and a transaction
 * stream bounded by two dates and a category.
 */
package app.data;

import app.kpi2.Identity;
import io.reactivex.rxjava3.core.Observable;
import java.util.Date;
import kotlin.coroutines.Continuation;

public interface WalletRepository {

  Observable observeBalance();
  Object loadWallet(Identity input, Continuation cont);
  Observable observeTransactions(Date from, Date to, String category);
}
