package brivobex;

import app.di3.LazyViewModelFactory;

public abstract class SessionFactory implements wc.e<BrivoBexViewModel> {
  /**
   * The module creates the view model from the fragment and factory; wc.j_2.f wraps the result.
   */
  public static BrivoBexViewModel provideSession(SessionModule module,
      BrivoBexPageFragment fragment, LazyViewModelFactory factory) {
    return wc.j_2.f(module.createViewModel(fragment, factory));
  }
}
