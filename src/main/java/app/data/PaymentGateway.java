package app.data;

import region.Region;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

/**
 * charge returns a call object instead of suspending.
 */
public interface PaymentGateway {

  Observable observePayment(String input);
  Completable charge(String email, String password, Region region);
}
