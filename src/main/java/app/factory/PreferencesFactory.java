/*
 * Supplies SharedPreferences: get() obtains a Context from its provider, and
 * provideSharedPreferences calls SecurePrefsModule.provideEncryptedPrefs with it and rejects a
 * null result.
 */
package app.factory;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PreferencesFactory implements Factory<SharedPreferences> {
  private final SecurePrefsModule module;

  private final Provider<Context> contextProvider;

  public PreferencesFactory(SecurePrefsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context is resolved and the module called on every get(); no SharedPreferences instance
    // is held here.
    return provideSharedPreferences(module, contextProvider.get());
  }

  public static PreferencesFactory create(SecurePrefsModule module,
      Provider<Context> contextProvider) {
    return new PreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(SecurePrefsModule instance,
      Context context) {
    // A null from provideEncryptedPrefs raises NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideEncryptedPrefs(context));
  }
}
