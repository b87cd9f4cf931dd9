/*
 * Gives typed access to the views of the insurance_coverage_main layout. inflate builds the view
 * tree and hands its root to bind, which looks up each required child by id in a fixed order. Only
 * after every lookup succeeds does bind create an instance through the private constructor, so the
 * public fields are never null. The root must be a ConstraintLayout, and each field is set once
 * and never reassigned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.valtario.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoverageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout flCoverageDetails;

  @NonNull
  public final TextView txtCoverageMainHeader;

  @NonNull
  public final TextView txtCoverageTitle1;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned a non-null
   * view.
   */
  private CoverageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout flCoverageDetails, @NonNull TextView txtCoverageMainHeader,
      @NonNull TextView txtCoverageTitle1) {
    this.rootView = rootView;
    this.flCoverageDetails = flCoverageDetails;
    this.txtCoverageMainHeader = txtCoverageMainHeader;
    this.txtCoverageTitle1 = txtCoverageTitle1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoverageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoverageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent, which is the view bind needs. The parent still supplies layout params. Passing
    // attachToParent as true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.insurance_coverage_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoverageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.flCoverageDetails;
      // The assignment checks the view's type, so a view under this id that is not a LinearLayout
      // or subclass fails with ClassCastException, not with the missing-view exception.
      LinearLayout flCoverageDetails = ViewBindings.findChildViewById(rootView, id);
      if (flCoverageDetails == null) {
        break missingId;
      }

      id = R.id.txtCoverageMainHeader;
      TextView txtCoverageMainHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtCoverageMainHeader == null) {
        break missingId;
      }

      id = R.id.txtCoverageTitle1;
      TextView txtCoverageTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (txtCoverageTitle1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout; it runs only
      // after all three lookups have passed.
      return new CoverageBinding((ConstraintLayout) rootView, flCoverageDetails,
          txtCoverageMainHeader, txtCoverageTitle1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
