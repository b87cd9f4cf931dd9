/*
 * Gives typed access to the views of the balance card layout. inflate creates the view tree and
 * hands it to bind. bind checks twelve child IDs in a fixed order, casts the root to CardView
 * partway through, and builds the binding only if every check passes. Seven of the views,
 * including a Shimmer view and the update error indicator button, are exposed as public final
 * fields next to the root.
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

public final class BalanceCardBinding implements ViewBinding {
  /**
   * Same object as the cardBeholdning local in bind; getRoot returns it.
   */
  private final CardView rootView;

  public final ConstraintLayout layoutBeholdning;

  public final LinearLayout layoutBeholdningLoadingState;

  public final ConstraintLayout layoutUnsuccessfulUpdate;

  /**
   * bind assigns this from the generic lookup result, so a view with this ID whose class is not
   * Shimmer fails with ClassCastException at that assignment, not with the missing-ID exception.
   */
  public final Shimmer shimmerBeholdningCard;

  public final TextView textBalance;

  public final TextView textSinceLast;

  public final Button updateErrorIndicator;

  /**
   * Called only from bind, once every required child has been found and the root has been cast to
   * CardView.
   */
  private BalanceCardBinding(@NonNull CardView rootView, @NonNull Button buttonRetry,
      @NonNull Button buttonSeeCompleteBalance, @NonNull CardView cardBeholdning,
      @NonNull ConstraintLayout layoutBeholdning,
      @NonNull LinearLayout layoutBeholdningLoadingState,
      @NonNull ConstraintLayout layoutUnsuccessfulUpdate, @NonNull Shimmer shimmerBeholdningCard,
      @NonNull TextView textBalance, @NonNull TextView textErrorDescription,
      @NonNull TextView textErrorHeader, @NonNull TextView textHeadline,
      @NonNull TextView textSinceLast, @NonNull Button updateErrorIndicator) {
    this.rootView = rootView;
    this.layoutBeholdning = layoutBeholdning;
    this.layoutBeholdningLoadingState = layoutBeholdningLoadingState;
    this.layoutUnsuccessfulUpdate = layoutUnsuccessfulUpdate;
    this.shimmerBeholdningCard = shimmerBeholdningCard;
    this.textBalance = textBalance;
    this.textSinceLast = textSinceLast;
    this.updateErrorIndicator = updateErrorIndicator;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated detached, so the returned root is the card itself. If attachToParent is
   * true, the card is added to parent afterwards. In that case parent must not be null.
   */
  @NonNull
  public static BalanceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evtevio_card_beholdning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches run in the listed order and stop at the first gap. id always holds the ID being
   * checked, so the exception names exactly the view that was missing.
   */
  @NonNull
  public static BalanceCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonRetry;
      Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.buttonSeeCompleteBalance;
      Button buttonSeeCompleteBalance = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeeCompleteBalance == null) {
        break missingId;
      }

      // The card is the root view itself, not a child, so it needs no lookup or null check. The
      // cast happens after the two button lookups. A missing buttonRetry is therefore reported
      // before a non-CardView root fails here with ClassCastException.
      CardView cardBeholdning = (CardView) rootView;

      id = R.id.layoutBeholdning;
      ConstraintLayout layoutBeholdning = ViewBindings.findChildViewById(rootView, id);
      if (layoutBeholdning == null) {
        break missingId;
      }

      id = R.id.layoutBeholdningLoadingState;
      LinearLayout layoutBeholdningLoadingState = ViewBindings.findChildViewById(rootView, id);
      if (layoutBeholdningLoadingState == null) {
        break missingId;
      }

      id = R.id.layoutUnsuccessfulUpdate;
      ConstraintLayout layoutUnsuccessfulUpdate = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnsuccessfulUpdate == null) {
        break missingId;
      }

      id = R.id.shimmerBeholdningCard;
      Shimmer shimmerBeholdningCard = ViewBindings.findChildViewById(rootView, id);
      if (shimmerBeholdningCard == null) {
        break missingId;
      }

      id = R.id.textBalance;
      TextView textBalance = ViewBindings.findChildViewById(rootView, id);
      if (textBalance == null) {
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

      id = R.id.textHeadline;
      TextView textHeadline = ViewBindings.findChildViewById(rootView, id);
      if (textHeadline == null) {
        break missingId;
      }

      id = R.id.textSinceLast;
      TextView textSinceLast = ViewBindings.findChildViewById(rootView, id);
      if (textSinceLast == null) {
        break missingId;
      }

      id = R.id.update_error_indicator;
      Button updateErrorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (updateErrorIndicator == null) {
        break missingId;
      }

      // rootView and cardBeholdning are the same object, passed twice under the two constructor
      // parameters.
      return new BalanceCardBinding((CardView) rootView, buttonRetry, buttonSeeCompleteBalance,
          cardBeholdning, layoutBeholdning, layoutBeholdningLoadingState,
          layoutUnsuccessfulUpdate, shimmerBeholdningCard, textBalance, textErrorDescription,
          textErrorHeader, textHeadline, textSinceLast, updateErrorIndicator);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry, for
    // example the entry update_error_indicator when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
