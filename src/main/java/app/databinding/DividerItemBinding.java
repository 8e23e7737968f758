/*
 * Wraps a row layout that has only a LinearLayout root and no child views to look up, so bind does
 * nothing but check and cast the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvolix.fenvolix_jasmine.R;

public final class DividerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DividerItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the row's root itself; attaching to the
    // parent is done by hand next.
    View root = inflater.inflate(R.layout.recycler_item_widget_config_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerItemBinding bind(@NonNull View rootView) {
    // Fails at once with a message naming the argument, rather than storing a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividerItemBinding((LinearLayout) rootView);
  }
}
