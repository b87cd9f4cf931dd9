/*
 * Provides typed access to the bottom sheet layout for adding insurance, whose root is a
 * LinearLayout. inflate produces the view tree and passes it to bind. bind checks five child IDs,
 * in order, before constructing the binding. Four of the text views are exposed as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.valtario.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetAddInsuranceBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the incoming view to LinearLayout, so the layout's root must be
   * one.
   */
  private final LinearLayout rootView;

  public final TextView textAddBehandlingInsurance;

  public final TextView textAddIdrettInsurance;

  public final TextView textAddTravelInsurance;

  public final TextView textShopInsurance;

  private BottomSheetAddInsuranceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textAddBehandlingInsurance, @NonNull TextView textAddIdrettInsurance,
      @NonNull TextView textAddTravelInsurance, @NonNull TextView textShopInsurance,
      @NonNull TextView textTitleAddInsurance) {
    this.rootView = rootView;
    this.textAddBehandlingInsurance = textAddBehandlingInsurance;
    this.textAddIdrettInsurance = textAddIdrettInsurance;
    this.textAddTravelInsurance = textAddTravelInsurance;
    this.textShopInsurance = textShopInsurance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and the root's layout_ attributes yield no
   * layout params yet.
   */
  @NonNull
  public static BottomSheetAddInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false returns the LinearLayout root itself for bind. When
   * attachToParent is true, parent must be non-null because the root is then added to it.
   */
  @NonNull
  public static BottomSheetAddInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_add_insurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the listed order and id tracks the current one. If, say, textAddTravelInsurance
   * is missing, the two earlier lookups pass and the block breaks with id set to
   * R.id.textAddTravelInsurance.
   */
  @NonNull
  public static BottomSheetAddInsuranceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textAddBehandlingInsurance;
      TextView textAddBehandlingInsurance = ViewBindings.findChildViewById(rootView, id);
      if (textAddBehandlingInsurance == null) {
        break missingId;
      }

      id = R.id.textAddIdrettInsurance;
      TextView textAddIdrettInsurance = ViewBindings.findChildViewById(rootView, id);
      if (textAddIdrettInsurance == null) {
        break missingId;
      }

      id = R.id.textAddTravelInsurance;
      TextView textAddTravelInsurance = ViewBindings.findChildViewById(rootView, id);
      if (textAddTravelInsurance == null) {
        break missingId;
      }

      id = R.id.textShopInsurance;
      TextView textShopInsurance = ViewBindings.findChildViewById(rootView, id);
      if (textShopInsurance == null) {
        break missingId;
      }

      id = R.id.textTitleAddInsurance;
      TextView textTitleAddInsurance = ViewBindings.findChildViewById(rootView, id);
      if (textTitleAddInsurance == null) {
        break missingId;
      }

      // The root cast comes only after all five lookups pass. A root that is not a LinearLayout
      // then fails with ClassCastException rather than the missing-ID message.
      return new BottomSheetAddInsuranceBinding((LinearLayout) rootView,
          textAddBehandlingInsurance, textAddIdrettInsurance, textAddTravelInsurance,
          textShopInsurance, textTitleAddInsurance);
    }
    // Reached only through a break, so id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
