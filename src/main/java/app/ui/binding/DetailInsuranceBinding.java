/*
 * Binds the insurance detail layout, giving typed access to its header image and texts, action
 * texts, list, progress bar and back button, plus a nested binding for the action_totalLength
 * view. Both inflate overloads end in bind, which looks up fifteen ids under the root in a fixed
 * order and stops at the first absent one by throwing a NullPointerException that names it. The
 * nested InsuranceDetailActionBinding.bind call sits in the middle of that sequence, so any
 * exception it throws propagates before the later lookups run. Several fields carry names that
 * differ from their ids, which matters when matching code to the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import no.valtario.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailInsuranceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding over the view found at action_totalLength rather than a plain view, so that
   * view's own children are reached through this field.
   */
  @NonNull
  public final InsuranceDetailActionBinding actionTotalLength;

  /**
   * Bound from the id buttonBack.
   */
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView actionClaimText;

  @NonNull
  public final TextView viewDetailsText;

  @NonNull
  public final ImageView mainHeaderImage;

  @NonNull
  public final ConstraintLayout layoutInsuranceDetails;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * Bound from the id rvDetailsInsuranceList.
   */
  @NonNull
  public final RecyclerView insuranceList;

  /**
   * Bound from the id textTopBarTitle.
   */
  @NonNull
  public final TextView topBarTitle;

  @NonNull
  public final TextView detailsHeader;

  @NonNull
  public final TextView detailsSubHeader;

  @NonNull
  public final TextView detailsTitle;

  /**
   * Keeps the root and twelve of the looked-up views; actionParent, centerGuideline and
   * layoutTopBar are only checked for presence in bind.
   */
  private DetailInsuranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionParent,
      @NonNull InsuranceDetailActionBinding actionTotalLength, @NonNull ImageButton backButton,
      @NonNull TextView actionClaimText, @NonNull TextView viewDetailsText,
      @NonNull Guideline centerGuideline, @NonNull ImageView mainHeaderImage,
      @NonNull ConstraintLayout layoutInsuranceDetails, @NonNull ConstraintLayout layoutTopBar,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull RecyclerView insuranceList,
      @NonNull TextView topBarTitle, @NonNull TextView detailsHeader,
      @NonNull TextView detailsSubHeader, @NonNull TextView detailsTitle) {
    this.rootView = rootView;
    this.actionTotalLength = actionTotalLength;
    this.backButton = backButton;
    this.actionClaimText = actionClaimText;
    this.viewDetailsText = viewDetailsText;
    this.mainHeaderImage = mainHeaderImage;
    this.layoutInsuranceDetails = layoutInsuranceDetails;
    this.progressBar = progressBar;
    this.insuranceList = insuranceList;
    this.topBarTitle = topBarTitle;
    this.detailsHeader = detailsHeader;
    this.detailsSubHeader = detailsSubHeader;
    this.detailsTitle = detailsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, reaches bind; a non-null
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.content_detail_insurance, parent, false);
    // attachToParent true requires a non-null parent, since addView on null throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailInsuranceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    // Each lookup sets id first, so breaking out reports the right view; a layout lacking
    // guideline2 passes the first five lookups and throws with guideline2's resource name.
    missingId: {
      id = R.id.actionParent;
      LinearLayout actionParent = ViewBindings.findChildViewById(rootView, id);
      if (actionParent == null) {
        break missingId;
      }

      id = R.id.action_totalLength;
      // Found as a plain View because it is handed to the nested binding rather than stored
      // directly.
      View actionTotalLength = ViewBindings.findChildViewById(rootView, id);
      if (actionTotalLength == null) {
        break missingId;
      }
      // Runs between the lookups, so an exception from the nested bind leaves this method before
      // buttonBack is checked.
      InsuranceDetailActionBinding binding_actionTotalLength = InsuranceDetailActionBinding.bind(actionTotalLength);

      id = R.id.buttonBack;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // detailsActionClaim and detailsActionViewDetails end up in the fields actionClaimText and
      // viewDetailsText.
      id = R.id.detailsActionClaim;
      TextView actionClaimText = ViewBindings.findChildViewById(rootView, id);
      if (actionClaimText == null) {
        break missingId;
      }

      id = R.id.detailsActionViewDetails;
      TextView viewDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsText == null) {
        break missingId;
      }

      // The guideline is required even though no field exposes it.
      id = R.id.guideline2;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.imgDetailsMainHeader;
      ImageView mainHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (mainHeaderImage == null) {
        break missingId;
      }

      id = R.id.layoutInsuranceDetails;
      ConstraintLayout layoutInsuranceDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutInsuranceDetails == null) {
        break missingId;
      }

      id = R.id.layoutTopBar;
      ConstraintLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvDetailsInsuranceList;
      RecyclerView insuranceList = ViewBindings.findChildViewById(rootView, id);
      if (insuranceList == null) {
        break missingId;
      }

      id = R.id.textTopBarTitle;
      TextView topBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarTitle == null) {
        break missingId;
      }

      id = R.id.txtDetailsHeader;
      TextView detailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (detailsHeader == null) {
        break missingId;
      }

      id = R.id.txtDetailsSubHeader;
      TextView detailsSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (detailsSubHeader == null) {
        break missingId;
      }

      id = R.id.txtDetailsTitle;
      TextView detailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child was found; a root of
      // another type then fails with a ClassCastException.
      return new DetailInsuranceBinding((ConstraintLayout) rootView, actionParent,
          binding_actionTotalLength, backButton, actionClaimText, viewDetailsText, centerGuideline,
          mainHeaderImage, layoutInsuranceDetails, layoutTopBar, progressBar, insuranceList,
          topBarTitle, detailsHeader, detailsSubHeader, detailsTitle);
    }
    // Turns the failing id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
