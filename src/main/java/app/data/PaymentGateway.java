package app.data;

import region.Region;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

/**
 * submitPayment returns a call object instead of suspending.
 */
public interface PaymentGateway {

  Observable observePayment(String input);
  Completable submitPayment(String input, String category, Region region);
}
