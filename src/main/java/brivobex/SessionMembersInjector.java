/*
 * Assigns the view model straight into the fragment's viewModel field, replacing any earlier
 * value.
 */
package brivobex;

public abstract class SessionMembersInjector {
  public static void injectSession(BrivoBexPageFragment instance, BrivoBexViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
