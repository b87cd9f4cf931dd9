/*
 * Binds the travel card insurance layout: header image and texts, an information title and body, a
 * travel card list, an add button, an export text and a nested binding for the action_totalLength
 * view. Both inflate overloads end in bind, which checks fourteen ids under the root in order and
 * throws a NullPointerException naming the first one missing. The nested
 * InsuranceDetailActionBinding.bind call runs second, right after action_totalLength is found, and
 * any exception from it ends bind early. Field names do not always follow the ids or constructor
 * parameters, so trace a field through bind before renaming anything in the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import no.valtario.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TravelCardInsuranceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the id btnAddTravelCard through the parameter addTravelCardButton.
   */
  @NonNull
  public final Button btnAddTravelCard;

  @NonNull
  public final TextView actionClaimText;

  /**
   * Bound from the id exportTravelCards through the parameter exportTravelCardsText.
   */
  @NonNull
  public final TextView exportTravelCards;

  @NonNull
  public final ImageView mainHeaderImage;

  /**
   * Bound from the id rvAllTravelCards through the parameter travelCardsList.
   */
  @NonNull
  public final RecyclerView rvAllTravelCards;

  @NonNull
  public final TextView detailsHeader;

  /**
   * Holds the txtDetailsSubHeader view, passed in as detailsSubHeader.
   */
  @NonNull
  public final TextView txtDetailsSubHeader;

  @NonNull
  public final TextView detailsTitle;

  /**
   * Bound from the id txtInformationFull.
   */
  @NonNull
  public final TextView informationFullText;

  /**
   * Bound from the id txtInformationTitle.
   */
  @NonNull
  public final TextView informationTitleText;

  /**
   * Stores the root and ten views as fields; the action parent, the nested action binding, the
   * divider and the guideline are checked in bind but not kept.
   */
  private TravelCardInsuranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout actionParent,
      @NonNull InsuranceDetailActionBinding actionTotalLength, @NonNull Button addTravelCardButton,
      @NonNull TextView actionClaimText, @NonNull View divider,
      @NonNull TextView exportTravelCardsText, @NonNull Guideline centerGuideline,
      @NonNull ImageView mainHeaderImage, @NonNull RecyclerView travelCardsList,
      @NonNull TextView detailsHeader, @NonNull TextView detailsSubHeader,
      @NonNull TextView detailsTitle, @NonNull TextView informationFullText,
      @NonNull TextView informationTitleText) {
    this.rootView = rootView;
    this.btnAddTravelCard = addTravelCardButton;
    this.actionClaimText = actionClaimText;
    this.exportTravelCards = exportTravelCardsText;
    this.mainHeaderImage = mainHeaderImage;
    this.rvAllTravelCards = travelCardsList;
    this.detailsHeader = detailsHeader;
    this.txtDetailsSubHeader = detailsSubHeader;
    this.detailsTitle = detailsTitle;
    this.informationFullText = informationFullText;
    this.informationTitleText = informationTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelCardInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller adds getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelCardInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, reaches bind; a non-null
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.content_travelcard_insurance, parent, false);
    // attachToParent true requires a non-null parent, since addView on null throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelCardInsuranceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    // Each lookup sets id first, so a break names the right view; if txtInformationFull is
    // missing, the twelve lookups before it pass and the message names txtInformationFull in
    // package:type/entry form.
    missingId: {
      id = R.id.action_parent;
      // The action_parent element must be a RelativeLayout here, or the assignment throws a
      // ClassCastException.
      RelativeLayout actionParent = ViewBindings.findChildViewById(rootView, id);
      if (actionParent == null) {
        break missingId;
      }

      id = R.id.action_totalLength;
      View actionTotalLength = ViewBindings.findChildViewById(rootView, id);
      if (actionTotalLength == null) {
        break missingId;
      }
      // The nested bind runs before btnAddTravelCard is checked, so an exception from it
      // propagates out of this method first.
      InsuranceDetailActionBinding binding_actionTotalLength = InsuranceDetailActionBinding.bind(actionTotalLength);

      id = R.id.btnAddTravelCard;
      Button addTravelCardButton = ViewBindings.findChildViewById(rootView, id);
      if (addTravelCardButton == null) {
        break missingId;
      }

      id = R.id.detailsActionClaim;
      TextView actionClaimText = ViewBindings.findChildViewById(rootView, id);
      if (actionClaimText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.exportTravelCards;
      TextView exportTravelCardsText = ViewBindings.findChildViewById(rootView, id);
      if (exportTravelCardsText == null) {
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

      id = R.id.rvAllTravelCards;
      RecyclerView travelCardsList = ViewBindings.findChildViewById(rootView, id);
      if (travelCardsList == null) {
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

      id = R.id.txtInformationFull;
      TextView informationFullText = ViewBindings.findChildViewById(rootView, id);
      if (informationFullText == null) {
        break missingId;
      }

      id = R.id.txtInformationTitle;
      TextView informationTitleText = ViewBindings.findChildViewById(rootView, id);
      if (informationTitleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child was found; a root of another
      // type fails here with a ClassCastException.
      return new TravelCardInsuranceBinding((ConstraintLayout) rootView, actionParent,
          binding_actionTotalLength, addTravelCardButton, actionClaimText, divider,
          exportTravelCardsText, centerGuideline, mainHeaderImage, travelCardsList, detailsHeader,
          detailsSubHeader, detailsTitle, informationFullText, informationTitleText);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
