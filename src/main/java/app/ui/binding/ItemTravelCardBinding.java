/*
 * Binds a card layout with a ConstraintLayout root holding an ImageView, five TextViews known only
 * by numbered IDs, and five TextViews for expiry, name, policy number, repatriation and type. The
 * three-argument inflate passes its root to bind, which looks up all eleven children in a fixed
 * order and throws with the resource name of the first one absent. Only the five named text views
 * are stored; the image and the numbered TextViews must exist but are not kept after the check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.valtario.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTravelCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with ID txtTravelCard_Expiry. Each of the five fields drops the
   * underscore from its layout ID; for example, txtTravelCard_type becomes txtTravelCardType.
   */
  @NonNull
  public final TextView txtTravelCardExpiry;

  @NonNull
  public final TextView txtTravelCardName;

  @NonNull
  public final TextView txtTravelCardPolicyNo;

  @NonNull
  public final TextView txtTravelCardRepatriation;

  @NonNull
  public final TextView txtTravelCardType;

  /**
   * Accepts all eleven views so bind can pass everything it found, but keeps only the root and the
   * last five text arguments.
   */
  private ItemTravelCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView6,
      @NonNull TextView textView14, @NonNull TextView textView16, @NonNull TextView textView18,
      @NonNull TextView textView20, @NonNull TextView textView22,
      @NonNull TextView txtTravelCardExpiry, @NonNull TextView txtTravelCardName,
      @NonNull TextView txtTravelCardPolicyNo, @NonNull TextView txtTravelCardRepatriation,
      @NonNull TextView txtTravelCardType) {
    this.rootView = rootView;
    this.txtTravelCardExpiry = txtTravelCardExpiry;
    this.txtTravelCardName = txtTravelCardName;
    this.txtTravelCardPolicyNo = txtTravelCardPolicyNo;
    this.txtTravelCardRepatriation = txtTravelCardRepatriation;
    this.txtTravelCardType = txtTravelCardType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTravelCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it directly. With
    // false the root stays unattached but still gets layout parameters from the parent.
    View root = inflater.inflate(R.layout.item_travel_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTravelCardBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups start with the six views that are not stored. A layout missing imageView6 therefore
    // fails before any named field is checked, with a message ending in id/imageView6.
    missingId: {
      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      // From here on, each lookup fills a public field.
      id = R.id.txtTravelCard_Expiry;
      TextView txtTravelCardExpiry = ViewBindings.findChildViewById(rootView, id);
      if (txtTravelCardExpiry == null) {
        break missingId;
      }

      id = R.id.txtTravelCard_Name;
      TextView txtTravelCardName = ViewBindings.findChildViewById(rootView, id);
      if (txtTravelCardName == null) {
        break missingId;
      }

      id = R.id.txtTravelCard_PolicyNo;
      TextView txtTravelCardPolicyNo = ViewBindings.findChildViewById(rootView, id);
      if (txtTravelCardPolicyNo == null) {
        break missingId;
      }

      id = R.id.txtTravelCard_Repatriation;
      TextView txtTravelCardRepatriation = ViewBindings.findChildViewById(rootView, id);
      if (txtTravelCardRepatriation == null) {
        break missingId;
      }

      id = R.id.txtTravelCard_type;
      TextView txtTravelCardType = ViewBindings.findChildViewById(rootView, id);
      if (txtTravelCardType == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast throws a ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemTravelCardBinding((ConstraintLayout) rootView, imageView6, textView14,
          textView16, textView18, textView20, textView22, txtTravelCardExpiry, txtTravelCardName,
          txtTravelCardPolicyNo, txtTravelCardRepatriation, txtTravelCardType);
    }
    // id still holds the last ID assigned before the break, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
