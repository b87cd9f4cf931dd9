/*
 * Binds an item layout whose root is a CardView holding two TextViews, a name and an amount, both
 * kept as public fields. There is no inflate that takes no parent. The three-argument inflate
 * hands its root to bind, which requires both children and throws with the resource name of the
 * first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import no.valtario.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EvtevioBeholdningAccountItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView textAmount;

  @NonNull
  public final TextView textName;

  private EvtevioBeholdningAccountItemBinding(@NonNull CardView rootView,
      @NonNull TextView textAmount, @NonNull TextView textName) {
    this.rootView = rootView;
    this.textAmount = textAmount;
    this.textName = textName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EvtevioBeholdningAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters. Attaching, if asked for, happens
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.evtevio_beholdning_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvtevioBeholdningAccountItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The amount is looked up before the name, so a layout missing both reports textAmount.
    missingId: {
      id = R.id.textAmount;
      TextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.textName;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws a ClassCastException.
      return new EvtevioBeholdningAccountItemBinding((CardView) rootView, textAmount, textName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
