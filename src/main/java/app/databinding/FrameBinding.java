/*
 * Wraps an existing FrameLayout. There is only bind and no inflate, so the caller must already
 * hold the view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private FrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container is the root itself, not a looked-up child, so both fields refer to the same
    // FrameLayout.
    FrameLayout container = (FrameLayout) rootView;

    return new FrameBinding((FrameLayout) rootView, container);
  }
}
