package brivobex;

import app.di3.LazyViewModelFactory;

public abstract class SessionFactory implements dagger.internal.Factory<BrivoBexViewModel> {
  /**
   * The module creates the view model from the fragment and factory; dagger.internal.Preconditions.f wraps the result.
   */
  public static BrivoBexViewModel provideSession(SessionModule module,
      BrivoBexPageFragment fragment, LazyViewModelFactory factory) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createViewModel(fragment, factory));
  }
}
