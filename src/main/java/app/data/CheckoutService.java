/*
 * Declares checkout calls in three styles: suspending calls, Observable streams for cart, payment
 * methods and delivery options, and Completable calls keyed by a User.
 */
package app.data;

import app.kpi2.SelectAccountTypeViewModel;
import app.kpi2.User;
import app.kpi2.UserCredentials;
import region.Region;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import kotlin.coroutines.Continuation;

/**
 * Methods that take a Continuation suspend. observeQuote and observeTotal return call objects, and
 * the observe methods return streams.
 */
public interface CheckoutService {

  Object resumeCheckout(Continuation cont);
  Object cancelCheckout(Region input, Continuation cont);
  Observable observeCart();
  Object applyCoupon(User input, Continuation cont);
  Observable observePaymentMethods();
  Observable observeDeliveryOptions();
  /**
   * The only call that needs the account type view model, user credentials and a Region together.
   */
  Object submitCheckout(SelectAccountTypeViewModel input, UserCredentials arg, Region region, Continuation cont);
  /**
   * A Completable signals only completion or an error; it carries no value.
   */
  Completable observeQuote(User input);
  Completable observeTotal(User input);
  Object clearCheckout(Continuation cont);
  Object refreshCheckout(Continuation cont);
  Object placeOrder(User input, Continuation cont);
}
