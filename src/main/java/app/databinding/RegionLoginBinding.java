/*
 * Binds an existing view tree with a ConstraintLayout root that holds login inputs, buttons, a
 * progress bar, two guidelines, and region image and text views. bind looks up thirteen children
 * by id in field order. contentLayout is not looked up; it is taken from the root itself. If any
 * child is not found, the search stops and throws NullPointerException naming that id. Otherwise
 * bind returns a holder of final references.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvolix.fenvolix_jasmine.R;
import com.google.android.material.textfield.TextInputEditText;

public final class RegionLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so the view with this id only needs to be a TextView, whatever it is used
   * for.
   */
  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final ImageView closeBtn;

  /**
   * contentLayout and rootView are the same object; bind assigns the root to both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout containerRegion;

  /**
   * Both guidelines must exist in the layout, even if callers never read them, because bind fails
   * when either is absent.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView imageViewRegionFlag;

  /**
   * The email input is an AutoCompleteTextView while the password input is a TextInputEditText.
   * Each lookup casts to its own declared type, so the layout's widget classes must match these.
   */
  @NonNull
  public final AutoCompleteTextView loginEmailEt;

  @NonNull
  public final LinearLayout loginEtContainer;

  @NonNull
  public final ProgressBar loginLoadingProgressBar;

  @NonNull
  public final TextInputEditText loginPasswordEt;

  @NonNull
  public final AppCompatButton loginSignInBt;

  @NonNull
  public final AppCompatButton signUpButton;

  @NonNull
  public final TextView textViewRegionName;

  private RegionLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buttonBack,
      @NonNull ImageView closeBtn, @NonNull ConstraintLayout contentLayout,
      @NonNull LinearLayout containerRegion, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ImageView imageViewRegionFlag,
      @NonNull AutoCompleteTextView loginEmailEt, @NonNull LinearLayout loginEtContainer,
      @NonNull ProgressBar loginLoadingProgressBar, @NonNull TextInputEditText loginPasswordEt,
      @NonNull AppCompatButton loginSignInBt, @NonNull AppCompatButton signUpButton,
      @NonNull TextView textViewRegionName) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.closeBtn = closeBtn;
    this.contentLayout = contentLayout;
    this.containerRegion = containerRegion;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageViewRegionFlag = imageViewRegionFlag;
    this.loginEmailEt = loginEmailEt;
    this.loginEtContainer = loginEtContainer;
    this.loginLoadingProgressBar = loginLoadingProgressBar;
    this.loginPasswordEt = loginPasswordEt;
    this.loginSignInBt = loginSignInBt;
    this.signUpButton = signUpButton;
    this.textViewRegionName = textViewRegionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegionLoginBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.buttonBack;
      TextView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // No id lookup happens here, since the root serves as contentLayout and cannot be missing.
      // The cast runs mid-sequence, so a root that is not a ConstraintLayout throws
      // ClassCastException after buttonBack and closeBtn are found but before containerRegion is
      // checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.containerRegion;
      LinearLayout containerRegion = ViewBindings.findChildViewById(rootView, id);
      if (containerRegion == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.imageViewRegionFlag;
      ImageView imageViewRegionFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRegionFlag == null) {
        break missingId;
      }

      id = R.id.loginEmailEt;
      AutoCompleteTextView loginEmailEt = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailEt == null) {
        break missingId;
      }

      id = R.id.loginEtContainer;
      LinearLayout loginEtContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginEtContainer == null) {
        break missingId;
      }

      id = R.id.loginLoadingProgressBar;
      ProgressBar loginLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loginLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loginPasswordEt;
      TextInputEditText loginPasswordEt = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordEt == null) {
        break missingId;
      }

      id = R.id.loginSignInBt;
      AppCompatButton loginSignInBt = ViewBindings.findChildViewById(rootView, id);
      if (loginSignInBt == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      AppCompatButton signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.textViewRegionName;
      TextView textViewRegionName = ViewBindings.findChildViewById(rootView, id);
      if (textViewRegionName == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once through contentLayout, which refer to
      // the same ConstraintLayout.
      return new RegionLoginBinding((ConstraintLayout) rootView, buttonBack, closeBtn,
          contentLayout, containerRegion, guidelineEnd, guidelineStart, imageViewRegionFlag,
          loginEmailEt, loginEtContainer, loginLoadingProgressBar, loginPasswordEt, loginSignInBt,
          signUpButton, textViewRegionName);
    }
    // Example: if only signUpButton is absent, the twelfth lookup breaks out with id equal to
    // R.id.signUpButton, and the exception names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
