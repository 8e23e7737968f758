/*
 * Holds a list row's root LinearLayout, a tick image and a text view. inflate creates the row
 * layout detached, optionally adds it to the parent, and passes the root to bind. bind looks up
 * both children in order and throws NullPointerException with the resource name of the first
 * missing id.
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

public final class KpiItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTick;

  @NonNull
  public final TextView tvKpi;

  private KpiItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTick,
      @NonNull TextView tvKpi) {
    this.rootView = rootView;
    this.ivTick = ivTick;
    this.tvKpi = tvKpi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpiItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attached here, so the inflater returns the row's root, which is what bind expects.
    View root = inflater.inflate(R.layout.recycler_item_widget_config_kpi, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpiItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.ivTick;
      ImageView ivTick = ViewBindings.findChildViewById(rootView, id);
      if (ivTick == null) {
        break missingId;
      }

      // The resource id is spelled tvKPI while the field is tvKpi, so the layout must use the
      // tvKPI id for this lookup to succeed.
      id = R.id.tvKPI;
      TextView tvKpi = ViewBindings.findChildViewById(rootView, id);
      if (tvKpi == null) {
        break missingId;
      }

      return new KpiItemBinding((LinearLayout) rootView, ivTick, tvKpi);
    }
    // If neither child exists, id is R.id.ivTick here, because the first failed lookup ends the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
