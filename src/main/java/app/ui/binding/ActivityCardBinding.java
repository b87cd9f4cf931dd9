/*
 * Holds typed references to the views of the activity card layout, so callers do not repeat ID
 * lookups. A caller either goes through inflate, which creates the view tree and then delegates to
 * bind, or passes an already inflated view straight to bind. bind looks up ten child IDs in a
 * fixed order and throws on the first one it cannot find. The binding exposes the card root and
 * six of those views as public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.valtario.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCardBinding implements ViewBinding {
  /**
   * Root of the bound layout, returned by getRoot. bind casts the view it receives to CardView, so
   * the layout's root element must be a CardView.
   */
  private final CardView rootView;

  public final ConstraintLayout layoutIngenAktiviteter;

  public final ImageView sparegris;

  public final ImageView stigendeGraf;

  public final ImageView synkendeGraf;

  public final TextView textDescription;

  public final TextView textTimeDescription;

  private ActivityCardBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout layoutIngenAktiviteter,
      @NonNull ConstraintLayout layoutSparteForDeg, @NonNull TextView noActivityDescription,
      @NonNull ImageView sparegris, @NonNull ImageView stigendeGraf,
      @NonNull ImageView synkendeGraf, @NonNull TextView textDescription,
      @NonNull TextView textIngenAktivitetTitle, @NonNull TextView textTimeDescription,
      @NonNull ImageView walkingPerson) {
    this.rootView = rootView;
    this.layoutIngenAktiviteter = layoutIngenAktiviteter;
    this.sparegris = sparegris;
    this.stigendeGraf = stigendeGraf;
    this.synkendeGraf = synkendeGraf;
    this.textDescription = textDescription;
    this.textTimeDescription = textTimeDescription;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot set to false, so the call returns the card itself rather than
   * parent. It then adds the card by hand when asked, which means bind always sees the card root.
   * parent must be non-null whenever attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ActivityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evtevio_card_aktivitet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Before each search the ID is stored in id. A break out of the labeled block therefore leaves
   * id holding the first ID, in listed order, that had no matching view beneath rootView, and
   * later IDs are never checked.
   */
  @NonNull
  public static ActivityCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutIngenAktiviteter;
      ConstraintLayout layoutIngenAktiviteter = ViewBindings.findChildViewById(rootView, id);
      if (layoutIngenAktiviteter == null) {
        break missingId;
      }

      id = R.id.layoutSparteForDeg;
      ConstraintLayout layoutSparteForDeg = ViewBindings.findChildViewById(rootView, id);
      if (layoutSparteForDeg == null) {
        break missingId;
      }

      id = R.id.noActivity_description;
      TextView noActivityDescription = ViewBindings.findChildViewById(rootView, id);
      if (noActivityDescription == null) {
        break missingId;
      }

      id = R.id.sparegris;
      ImageView sparegris = ViewBindings.findChildViewById(rootView, id);
      if (sparegris == null) {
        break missingId;
      }

      id = R.id.stigendeGraf;
      ImageView stigendeGraf = ViewBindings.findChildViewById(rootView, id);
      if (stigendeGraf == null) {
        break missingId;
      }

      id = R.id.synkendeGraf;
      ImageView synkendeGraf = ViewBindings.findChildViewById(rootView, id);
      if (synkendeGraf == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textIngenAktivitet_title;
      TextView textIngenAktivitetTitle = ViewBindings.findChildViewById(rootView, id);
      if (textIngenAktivitetTitle == null) {
        break missingId;
      }

      id = R.id.textTimeDescription;
      TextView textTimeDescription = ViewBindings.findChildViewById(rootView, id);
      if (textTimeDescription == null) {
        break missingId;
      }

      id = R.id.walkingPerson;
      ImageView walkingPerson = ViewBindings.findChildViewById(rootView, id);
      if (walkingPerson == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CardView, even when all ten child
      // views were found.
      return new ActivityCardBinding((CardView) rootView, layoutIngenAktiviteter, layoutSparteForDeg, noActivityDescription, sparegris, stigendeGraf, synkendeGraf, textDescription, textIngenAktivitetTitle, textTimeDescription, walkingPerson);
    }
    // Reached only by a break. For example, if layoutSparteForDeg is absent, id still holds
    // R.id.layoutSparteForDeg, and getResourceName yields a name of the form
    // package:id/layoutSparteForDeg, which the exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
