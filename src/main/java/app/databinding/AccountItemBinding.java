/*
 * Holds direct references to a list row's root LinearLayout, two ImageViews and one TextView, so
 * callers can reach them without repeated lookups. A caller either calls inflate, which builds the
 * row layout and hands the new view to bind, or calls bind on a view it already has. bind resolves
 * each child by id and builds a holder whose fields never change, or throws if a child is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvolix.fenvolix_jasmine.R;

public final class AccountItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRegionFlag;

  @NonNull
  public final ImageView ivTick;

  @NonNull
  public final TextView tvFullName;

  private AccountItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRegionFlag,
      @NonNull ImageView ivTick, @NonNull TextView tvFullName) {
    this.rootView = rootView;
    this.ivRegionFlag = ivRegionFlag;
    this.ivTick = ivTick;
    this.tvFullName = tvFullName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false because inflating with true would return the parent instead of the
    // row's own root, and bind would then search the wrong tree; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.recycler_item_widget_config_account, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.ivRegionFlag;
      ImageView ivRegionFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivRegionFlag == null) {
        break missingId;
      }

      id = R.id.ivTick;
      ImageView ivTick = ViewBindings.findChildViewById(rootView, id);
      if (ivTick == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a LinearLayout, even after
      // every child was found.
      return new AccountItemBinding((LinearLayout) rootView, ivRegionFlag, ivTick, tvFullName);
    }
    // Children are checked in field order. If both ivTick and tvFullName are missing, id still
    // holds R.id.ivTick at the break, so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
