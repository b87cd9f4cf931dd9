/*
 * Wraps the content_add_travel_insurance layout in typed fields, so callers reach the back button,
 * three option buttons, progress bar and top-bar title without their own lookups. Either inflate
 * overload builds the view tree and hands its root to bind. bind finds nine required children by
 * id in a fixed order and builds the instance only when all are present. A missing child stops
 * bind at the first absent id and raises a NullPointerException naming that resource, so the
 * layout and this lookup list must change together.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import no.valtario.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddTravelInsuranceBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final Button employerButton;

  @NonNull
  public final Button familyMemberButton;

  @NonNull
  public final Button membershipButton;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final TextView topBarTitle;

  /**
   * Receives every view bind found but keeps only the root and six of them as fields; the others
   * matter only as presence checks in bind.
   */
  private AddTravelInsuranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonBack, @NonNull Button employerButton,
      @NonNull Button familyMemberButton, @NonNull Button membershipButton,
      @NonNull ConstraintLayout parentContainer, @NonNull ConstraintLayout layoutTopBar,
      @NonNull FrameLayout fragmentContainer, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull TextView textTitle, @NonNull TextView topBarTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.employerButton = employerButton;
    this.familyMemberButton = familyMemberButton;
    this.membershipButton = membershipButton;
    this.progressBar = progressBar;
    this.topBarTitle = topBarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddTravelInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddTravelInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that container without
    // attaching, and the call returns the layout's own root rather than the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.content_add_travel_insurance, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddTravelInsuranceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming exactly the first
    // missing view; if only buttonWithFamilyMember is absent, the two earlier lookups succeed and
    // id holds that button's id when control reaches the throw.
    missingId: {
      id = R.id.buttonBack;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonWithEmployer;
      Button employerButton = ViewBindings.findChildViewById(rootView, id);
      if (employerButton == null) {
        break missingId;
      }

      id = R.id.buttonWithFamilyMember;
      Button familyMemberButton = ViewBindings.findChildViewById(rootView, id);
      if (familyMemberButton == null) {
        break missingId;
      }

      id = R.id.buttonWithMembership;
      Button membershipButton = ViewBindings.findChildViewById(rootView, id);
      if (membershipButton == null) {
        break missingId;
      }

      // The root itself is cast and passed as the parent container, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException, after the four buttons were already
      // found.
      ConstraintLayout parentContainer = (ConstraintLayout) rootView;

      id = R.id.layoutTopBar;
      ConstraintLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      // The id parent_container is bound to a FrameLayout called fragmentContainer, not to the
      // root.
      id = R.id.parent_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textTopBarTitle;
      TextView topBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      return new AddTravelInsuranceBinding((ConstraintLayout) rootView, buttonBack, employerButton,
          familyMemberButton, membershipButton, parentContainer, layoutTopBar, fragmentContainer,
          progressBar, textTitle, topBarTitle);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message points
    // at the layout element rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
