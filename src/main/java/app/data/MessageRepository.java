/*
 * Declares a suspending send keyed by Identity and a message stream typed as Revenue.
 */
package app.data;

import app.kpi2.Identity;
import io.reactivex.rxjava3.core.Observable;
import kotlin.coroutines.Continuation;

public interface MessageRepository {

  Object sendMessage(Identity input, Continuation cont);
  Observable<app.kpi2.Revenue> observeMessages();
}
