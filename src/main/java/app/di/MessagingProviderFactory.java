/*
 * Dagger factory for FirebaseMessaging that needs nothing but FirebaseModule and passes each get()
 * to its provideFirebaseMessaging.
 */
package app.di;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingProviderFactory implements dagger.internal.Factory<FirebaseMessaging> {
  private final FirebaseModule component;

  public MessagingProviderFactory(FirebaseModule component) {
    this.component = component;
  }

  @Override
  public FirebaseMessaging get() {
    return provideMessaging(component);
  }

  public static MessagingProviderFactory create(FirebaseModule component) {
    return new MessagingProviderFactory(component);
  }

  public static FirebaseMessaging provideMessaging(FirebaseModule instance) {
    // The instance the module returns is passed through unchanged; only null is rejected, with
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFirebaseMessaging());
  }
}
