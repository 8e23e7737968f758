/*
 * Binds an existing view tree whose CoordinatorLayout root contains a ConstraintLayout, a divider
 * view, a BottomNavigationView and a ViewPager2. There is no inflate; bind takes a view built
 * elsewhere and resolves the four children in field order. It either returns a holder of final
 * references or throws NullPointerException with the resource name of the first id not found.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fenvolix.fenvolix_jasmine.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout containerMain;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View mainBottomDivider;

  @NonNull
  public final BottomNavigationView mainBottomNv;

  @NonNull
  public final ViewPager2 mainViewPager;

  private MainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout containerMain, @NonNull View mainBottomDivider,
      @NonNull BottomNavigationView mainBottomNv, @NonNull ViewPager2 mainViewPager) {
    this.rootView = rootView;
    this.containerMain = containerMain;
    this.mainBottomDivider = mainBottomDivider;
    this.mainBottomNv = mainBottomNv;
    this.mainViewPager = mainViewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.containerMain;
      ConstraintLayout containerMain = ViewBindings.findChildViewById(rootView, id);
      if (containerMain == null) {
        break missingId;
      }

      id = R.id.mainBottomDivider;
      View mainBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomDivider == null) {
        break missingId;
      }

      id = R.id.mainBottomNv;
      // A view with this id that is not a BottomNavigationView throws ClassCastException at this
      // assignment instead of breaking out.
      BottomNavigationView mainBottomNv = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNv == null) {
        break missingId;
      }

      id = R.id.mainViewPager;
      ViewPager2 mainViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainViewPager == null) {
        break missingId;
      }

      // The root cast needs a CoordinatorLayout. Any other root throws ClassCastException, but
      // only after all four lookups succeeded.
      return new MainBinding((CoordinatorLayout) rootView, containerMain, mainBottomDivider,
          mainBottomNv, mainViewPager);
    }
    // Example: with only the ViewPager2 missing, the first three lookups pass, id is
    // R.id.mainViewPager at the break, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
