package app.data;

import app.region.Region;
import app.stream.ApiVoidCall;
import app.stream.Observable;

/**
 * submitPayment returns a call object instead of suspending.
 */
public interface PaymentGateway {

  Observable observePayment(String input);
  ApiVoidCall submitPayment(String input, String category, Region region);
}
