/*
 * Binds a screen whose FrameLayout root contains a toolbar, its icon container, icon and title,
 * and a FragmentContainerView. The one-argument inflate delegates to the three-argument form with
 * no parent. That form inflates the layout and passes its root to bind. bind looks up the five
 * children in a fixed order and builds the holder, or throws NullPointerException with the
 * resource name of the first child it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvolix.fenvolix_jasmine.R;

public final class ConfigureWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flToolbarIcon;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  @NonNull
  public final ImageView ivToolbarIcon;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final Toolbar widgetConfigToolbar;

  private ConfigureWidgetBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flToolbarIcon,
      @NonNull FragmentContainerView fragmentContainerView, @NonNull ImageView ivToolbarIcon,
      @NonNull TextView tvToolbarTitle, @NonNull Toolbar widgetConfigToolbar) {
    this.rootView = rootView;
    this.flToolbarIcon = flToolbarIcon;
    this.fragmentContainerView = fragmentContainerView;
    this.ivToolbarIcon = ivToolbarIcon;
    this.tvToolbarTitle = tvToolbarTitle;
    this.widgetConfigToolbar = widgetConfigToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigureWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigureWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout's own root rather than the
    // parent; bind depends on receiving that root.
    View root = inflater.inflate(R.layout.cope_app_widget_configure, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigureWidgetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.flToolbarIcon;
      FrameLayout flToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (flToolbarIcon == null) {
        break missingId;
      }

      id = R.id.fragmentContainerView;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      id = R.id.ivToolbarIcon;
      ImageView ivToolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarIcon == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.widgetConfigToolbar;
      // This is the platform android.widget.Toolbar, not the AndroidX one. If the view with this
      // id is of another class, the assignment throws ClassCastException instead of breaking out.
      Toolbar widgetConfigToolbar = ViewBindings.findChildViewById(rootView, id);
      if (widgetConfigToolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root must itself be a FrameLayout for
      // this cast to pass.
      return new ConfigureWidgetBinding((FrameLayout) rootView, flToolbarIcon,
          fragmentContainerView, ivToolbarIcon, tvToolbarTitle, widgetConfigToolbar);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name, so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
