/*
 * Binds an already-built view tree with a FrameLayout root: two text inputs with their wrapping
 * layouts, a spinner with a hint, buttons, titles and container views. There is no inflate, so
 * callers pass a view they created elsewhere. bind resolves each of the thirteen children in the
 * order the fields are declared. It returns a holder of final references, or it stops at the first
 * child not found and throws that id's resource name in a NullPointerException.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvolix.fenvolix_jasmine.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class GoalSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView buttonGoalClose;

  /**
   * Typed as TextView, so the view with this id only has to be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView buttonGoalTitle;

  @NonNull
  public final MaterialButton buttonSaveGoal;

  @NonNull
  public final LinearLayout containerGoal;

  @NonNull
  public final LinearLayout containerGoalPlan;

  /**
   * Each TextInputEditText and its surrounding TextInputLayout are bound as separate fields, so
   * both must carry their own ids in the layout.
   */
  @NonNull
  public final TextInputEditText editTextAverageOrderValue;

  @NonNull
  public final TextInputEditText editTextYearlyRevenueGoal;

  @NonNull
  public final TextInputLayout inputLayoutAverageOrderValue;

  @NonNull
  public final TextInputLayout inputLayoutYearlyRevenueGoal;

  @NonNull
  public final Spinner spinnerGoalPeriod;

  @NonNull
  public final TextView textViewSpinnerHint;

  /**
   * toolbar is a plain FrameLayout here, so the view with id toolbar must be a FrameLayout or a
   * subclass.
   */
  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final FrameLayout viewProgress;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private GoalSettingsBinding(@NonNull FrameLayout rootView, @NonNull ImageView buttonGoalClose,
      @NonNull TextView buttonGoalTitle, @NonNull MaterialButton buttonSaveGoal,
      @NonNull LinearLayout containerGoal, @NonNull LinearLayout containerGoalPlan,
      @NonNull TextInputEditText editTextAverageOrderValue,
      @NonNull TextInputEditText editTextYearlyRevenueGoal,
      @NonNull TextInputLayout inputLayoutAverageOrderValue,
      @NonNull TextInputLayout inputLayoutYearlyRevenueGoal, @NonNull Spinner spinnerGoalPeriod,
      @NonNull TextView textViewSpinnerHint, @NonNull FrameLayout toolbar,
      @NonNull FrameLayout viewProgress) {
    this.rootView = rootView;
    this.buttonGoalClose = buttonGoalClose;
    this.buttonGoalTitle = buttonGoalTitle;
    this.buttonSaveGoal = buttonSaveGoal;
    this.containerGoal = containerGoal;
    this.containerGoalPlan = containerGoalPlan;
    this.editTextAverageOrderValue = editTextAverageOrderValue;
    this.editTextYearlyRevenueGoal = editTextYearlyRevenueGoal;
    this.inputLayoutAverageOrderValue = inputLayoutAverageOrderValue;
    this.inputLayoutYearlyRevenueGoal = inputLayoutYearlyRevenueGoal;
    this.spinnerGoalPeriod = spinnerGoalPeriod;
    this.textViewSpinnerHint = textViewSpinnerHint;
    this.toolbar = toolbar;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoalSettingsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the throw
    // below, with id still naming the view that was not found.
    missingId: {
      id = R.id.buttonGoalClose;
      ImageView buttonGoalClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoalClose == null) {
        break missingId;
      }

      id = R.id.buttonGoalTitle;
      TextView buttonGoalTitle = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoalTitle == null) {
        break missingId;
      }

      id = R.id.buttonSaveGoal;
      // The lookup is generic, so the found view is cast to MaterialButton at this assignment. A
      // view of another type with this id throws ClassCastException rather than breaking out.
      MaterialButton buttonSaveGoal = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveGoal == null) {
        break missingId;
      }

      id = R.id.containerGoal;
      LinearLayout containerGoal = ViewBindings.findChildViewById(rootView, id);
      if (containerGoal == null) {
        break missingId;
      }

      id = R.id.containerGoalPlan;
      LinearLayout containerGoalPlan = ViewBindings.findChildViewById(rootView, id);
      if (containerGoalPlan == null) {
        break missingId;
      }

      id = R.id.editTextAverageOrderValue;
      TextInputEditText editTextAverageOrderValue = ViewBindings.findChildViewById(rootView, id);
      if (editTextAverageOrderValue == null) {
        break missingId;
      }

      id = R.id.editTextYearlyRevenueGoal;
      TextInputEditText editTextYearlyRevenueGoal = ViewBindings.findChildViewById(rootView, id);
      if (editTextYearlyRevenueGoal == null) {
        break missingId;
      }

      id = R.id.inputLayoutAverageOrderValue;
      TextInputLayout inputLayoutAverageOrderValue = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutAverageOrderValue == null) {
        break missingId;
      }

      id = R.id.inputLayoutYearlyRevenueGoal;
      TextInputLayout inputLayoutYearlyRevenueGoal = ViewBindings.findChildViewById(rootView, id);
      if (inputLayoutYearlyRevenueGoal == null) {
        break missingId;
      }

      id = R.id.spinnerGoalPeriod;
      Spinner spinnerGoalPeriod = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGoalPeriod == null) {
        break missingId;
      }

      id = R.id.textViewSpinnerHint;
      TextView textViewSpinnerHint = ViewBindings.findChildViewById(rootView, id);
      if (textViewSpinnerHint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      FrameLayout viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout. The cast throws ClassCastException otherwise, and
      // this happens only after all thirteen child lookups succeeded.
      return new GoalSettingsBinding((FrameLayout) rootView, buttonGoalClose, buttonGoalTitle,
          buttonSaveGoal, containerGoal, containerGoalPlan, editTextAverageOrderValue,
          editTextYearlyRevenueGoal, inputLayoutAverageOrderValue, inputLayoutYearlyRevenueGoal,
          spinnerGoalPeriod, textViewSpinnerHint, toolbar, viewProgress);
    }
    // Example: if only the spinner is absent, the nine earlier lookups succeed and id is
    // R.id.spinnerGoalPeriod at the break, so the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
