/*
 * Holds a list row's root LinearLayout, a tick image and a time-range text view. inflate builds
 * the row layout detached, attaches it by hand if asked, and hands the root to bind. bind looks up
 * the image and then the text view, returning the holder or throwing NullPointerException with the
 * resource name of the first missing id.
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

public final class TimeRangeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTick;

  @NonNull
  public final TextView tvTimeRange;

  private TimeRangeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTick,
      @NonNull TextView tvTimeRange) {
    this.rootView = rootView;
    this.ivTick = ivTick;
    this.tvTimeRange = tvTimeRange;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeRangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the row's own root rather than the parent, so bind
    // searches the row's tree.
    View root = inflater.inflate(R.layout.recycler_item_widget_config_time_range, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with null, this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeRangeItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.ivTick;
      // ivTick is looked up first, so when both children are absent the error names R.id.ivTick.
      ImageView ivTick = ViewBindings.findChildViewById(rootView, id);
      if (ivTick == null) {
        break missingId;
      }

      id = R.id.tvTimeRange;
      TextView tvTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeRange == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new TimeRangeItemBinding((LinearLayout) rootView, ivTick, tvTimeRange);
    }
    // id names the lookup that broke out. For example, a row holding the tick image but no text
    // view reports R.id.tvTimeRange.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
