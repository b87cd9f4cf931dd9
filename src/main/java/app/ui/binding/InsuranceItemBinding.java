/*
 * Binds one insurance_item layout to typed fields. inflate builds the layout under a supplied
 * parent and hands the root to bind. bind checks six child ids, including
 * layoutInsuranceNavigateIcon, before the private constructor stores the views and the
 * ConstraintLayout root. inflate is offered only with a parent argument, so callers always pass
 * the container and choose whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.valtario.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InsuranceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgInsuranceMain;

  @NonNull
  public final ImageButton imgNavigateInApp;

  @NonNull
  public final ImageButton imgNavigateWeb;

  @NonNull
  public final TextView txtInsuranceName;

  @NonNull
  public final TextView txtInsuranceSubtitle;

  /**
   * Private, so bind is the only route to an instance, and all the fields it fills are non-null.
   */
  private InsuranceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgInsuranceMain, @NonNull ImageButton imgNavigateInApp,
      @NonNull ImageButton imgNavigateWeb, @NonNull ConstraintLayout navigateIcon,
      @NonNull TextView txtInsuranceName, @NonNull TextView txtInsuranceSubtitle) {
    this.rootView = rootView;
    this.imgInsuranceMain = imgInsuranceMain;
    this.imgNavigateInApp = imgNavigateInApp;
    this.imgNavigateWeb = imgNavigateWeb;
    this.txtInsuranceName = txtInsuranceName;
    this.txtInsuranceSubtitle = txtInsuranceSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent false, the parent only supplies layout params and the row stays detached.
   * With true, the row is added to parent, and a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static InsuranceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row's root rather than parent, which bind
    // needs as its starting view.
    View root = inflater.inflate(R.layout.insurance_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InsuranceItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.imgInsuranceMain;
      // The view under imgInsuranceMain must be an ImageView or subclass, or the assignment throws
      // ClassCastException instead of reporting a missing view.
      ImageView imgInsuranceMain = ViewBindings.findChildViewById(rootView, id);
      if (imgInsuranceMain == null) {
        break missingId;
      }

      id = R.id.imgNavigateInApp;
      ImageButton imgNavigateInApp = ViewBindings.findChildViewById(rootView, id);
      if (imgNavigateInApp == null) {
        break missingId;
      }

      id = R.id.imgNavigateWeb;
      ImageButton imgNavigateWeb = ViewBindings.findChildViewById(rootView, id);
      if (imgNavigateWeb == null) {
        break missingId;
      }

      // The resource name is layoutInsuranceNavigateIcon while the local is navigateIcon, so a
      // missing view is reported under the resource name.
      id = R.id.layoutInsuranceNavigateIcon;
      ConstraintLayout navigateIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigateIcon == null) {
        break missingId;
      }

      id = R.id.txtInsuranceName;
      TextView txtInsuranceName = ViewBindings.findChildViewById(rootView, id);
      if (txtInsuranceName == null) {
        break missingId;
      }

      id = R.id.txtInsuranceSubtitle;
      TextView txtInsuranceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtInsuranceSubtitle == null) {
        break missingId;
      }

      // The cast runs after all six lookups, so a missing child is reported before any wrong root
      // type causes a ClassCastException.
      return new InsuranceItemBinding((ConstraintLayout) rootView, imgInsuranceMain, imgNavigateInApp,
          imgNavigateWeb, navigateIcon, txtInsuranceName, txtInsuranceSubtitle);
    }
    // If imgNavigateWeb is missing and the two lookups before it pass, id still holds
    // R.id.imgNavigateWeb here, and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
