/*
 * Binds the payout card layout, a CardView holding several section layouts (estimation overview,
 * loading, no-consent and unsuccessful-update) along with a shimmer view, payout texts and an
 * error button. The single inflate overload inflates against an optional parent and passes the
 * root to bind. bind checks sixteen child ids under the root in a fixed order and builds the
 * binding only when all of them exist; the first absent id ends the search and is reported by name
 * in a NullPointerException. Many fields are renamed from their ids, and seven of the views found
 * are not kept, so the field list does not show everything the layout must contain.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.valtario.android.R;
import no.valtario.android.ui.Shimmer;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PayoutForecastCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Bound from the id layoutEstimationOverview.
   */
  @NonNull
  public final ConstraintLayout estimationOverviewLayout;

  /**
   * Bound from the id layoutLoading.
   */
  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ConstraintLayout noConsentLayout;

  /**
   * Bound from the id layoutUnsuccessfulNorskEvtevioUpdate.
   */
  @NonNull
  public final ConstraintLayout unsuccessfulUpdateLayout;

  /**
   * Bound from the id shimmerUtbetalingCard.
   */
  @NonNull
  public final Shimmer payoutShimmer;

  @NonNull
  public final TextView estimatedYearlyPayoutText;

  @NonNull
  public final TextView payoutDescriptionText;

  /**
   * Bound from the id update_error_indicator, which must be a Button.
   */
  @NonNull
  public final Button updateErrorButton;

  @NonNull
  public final TextView textOnboardingDescription;

  /**
   * Parameters follow the lookup order in bind; buttonRetry, both see-details buttons, the two
   * error texts and both headlines are accepted but not stored.
   */
  private PayoutForecastCardBinding(@NonNull CardView rootView, @NonNull Button buttonRetry,
      @NonNull Button buttonSeePayoutDetails, @NonNull Button buttonSeePayoutNoConsentDetails,
      @NonNull ConstraintLayout layoutEstimationOverview, @NonNull LinearLayout layoutLoading,
      @NonNull ConstraintLayout layoutNoConsent,
      @NonNull ConstraintLayout layoutUnsuccessfulNorskEvtevioUpdate,
      @NonNull Shimmer shimmerUtbetalingCard, @NonNull TextView textErrorDescription,
      @NonNull TextView textErrorHeader, @NonNull TextView textEstimatedYearlyPayout,
      @NonNull TextView textOnboardingDescription, @NonNull TextView textPayoutDescription,
      @NonNull TextView textPayoutHeadline, @NonNull TextView textPayoutNoConsentHeadline,
      @NonNull Button updateErrorButton) {
    this.rootView = rootView;
    this.estimationOverviewLayout = layoutEstimationOverview;
    this.loadingLayout = layoutLoading;
    this.noConsentLayout = layoutNoConsent;
    this.unsuccessfulUpdateLayout = layoutUnsuccessfulNorskEvtevioUpdate;
    this.payoutShimmer = shimmerUtbetalingCard;
    this.estimatedYearlyPayoutText = textEstimatedYearlyPayout;
    this.payoutDescriptionText = textPayoutDescription;
    this.updateErrorButton = updateErrorButton;
    this.textOnboardingDescription = textOnboardingDescription;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passing true with a null parent fails in addView; pass false and add getRoot later to attach
   * without a parent.
   */
  @NonNull
  public static PayoutForecastCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card itself comes back for bind; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.evtevio_card_utbetaling_prognose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayoutForecastCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that was not found.
    int id;
    // A break leaves id on the lookup that failed; if textEstimatedYearlyPayout is missing, the
    // ten earlier lookups pass, id holds its id, and control goes straight to the throw below.
    missingId: {
      id = R.id.buttonRetry;
      Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.buttonSeePayoutDetails;
      Button buttonSeePayoutDetails = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeePayoutDetails == null) {
        break missingId;
      }

      id = R.id.buttonSeePayoutNoConsentDetails;
      Button buttonSeePayoutNoConsentDetails = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeePayoutNoConsentDetails == null) {
        break missingId;
      }

      id = R.id.layoutEstimationOverview;
      ConstraintLayout layoutEstimationOverview = ViewBindings.findChildViewById(rootView, id);
      if (layoutEstimationOverview == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layoutNoConsent;
      ConstraintLayout layoutNoConsent = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoConsent == null) {
        break missingId;
      }

      id = R.id.layoutUnsuccessfulNorskEvtevioUpdate;
      ConstraintLayout layoutUnsuccessfulNorskEvtevioUpdate = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnsuccessfulNorskEvtevioUpdate == null) {
        break missingId;
      }

      id = R.id.shimmerUtbetalingCard;
      // The layout element must be a Shimmer, or the assignment fails with a ClassCastException
      // rather than a missing-view error.
      Shimmer shimmerUtbetalingCard = ViewBindings.findChildViewById(rootView, id);
      if (shimmerUtbetalingCard == null) {
        break missingId;
      }

      id = R.id.textErrorDescription;
      TextView textErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (textErrorDescription == null) {
        break missingId;
      }

      id = R.id.textErrorHeader;
      TextView textErrorHeader = ViewBindings.findChildViewById(rootView, id);
      if (textErrorHeader == null) {
        break missingId;
      }

      id = R.id.textEstimatedYearlyPayout;
      TextView textEstimatedYearlyPayout = ViewBindings.findChildViewById(rootView, id);
      if (textEstimatedYearlyPayout == null) {
        break missingId;
      }

      id = R.id.textOnboardingDescription;
      TextView textOnboardingDescription = ViewBindings.findChildViewById(rootView, id);
      if (textOnboardingDescription == null) {
        break missingId;
      }

      id = R.id.textPayoutDescription;
      TextView textPayoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (textPayoutDescription == null) {
        break missingId;
      }

      id = R.id.textPayoutHeadline;
      TextView textPayoutHeadline = ViewBindings.findChildViewById(rootView, id);
      if (textPayoutHeadline == null) {
        break missingId;
      }

      id = R.id.textPayoutNoConsentHeadline;
      TextView textPayoutNoConsentHeadline = ViewBindings.findChildViewById(rootView, id);
      if (textPayoutNoConsentHeadline == null) {
        break missingId;
      }

      id = R.id.update_error_indicator;
      // The local name updateErrorIndicator becomes the field updateErrorButton through the
      // constructor.
      Button updateErrorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (updateErrorIndicator == null) {
        break missingId;
      }

      // The root is cast to CardView only after all sixteen children were found, so a root of
      // another type fails here with a ClassCastException.
      return new PayoutForecastCardBinding((CardView) rootView, buttonRetry,
          buttonSeePayoutDetails, buttonSeePayoutNoConsentDetails, layoutEstimationOverview,
          layoutLoading, layoutNoConsent, layoutUnsuccessfulNorskEvtevioUpdate,
          shimmerUtbetalingCard, textErrorDescription, textErrorHeader, textEstimatedYearlyPayout,
          textOnboardingDescription, textPayoutDescription, textPayoutHeadline,
          textPayoutNoConsentHeadline, updateErrorIndicator);
    }
    // getResourceName gives the package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
