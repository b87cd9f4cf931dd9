/*
 * Binds the item_valrafen_document layout, whose root is a CardView, to its inner layouts,
 * attachment icon, and title and description texts. inflate passes the inflated root to bind. bind
 * requires five ids in a fixed order and throws a NullPointerException naming the first missing
 * one. Otherwise it constructs the binding with the root cast to CardView.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.valtario.android.R;

public final class ItemValrafenDocumentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView textCardDescription;

  @NonNull
  public final TextView textCardTitle;

  /**
   * Parameter order follows bind's lookup order. The two ConstraintLayout and two TextView
   * parameters could be swapped without a compile error, which would bind the wrong views.
   */
  private ItemValrafenDocumentBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imgAttachIcon,
      @NonNull ConstraintLayout layoutTitleAndDesc, @NonNull TextView textCardDescription,
      @NonNull TextView textCardTitle) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.textCardDescription = textCardDescription;
    this.textCardTitle = textCardTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemValrafenDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false keeps the returned root as the card itself. Attaching,
    // when requested, happens through addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.item_valrafen_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemValrafenDocumentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each null breaks past the return. For example, a card without imgAttachIcon passes the
    // constraintLayout check, reports imgAttachIcon, and leaves the later ids unchecked.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imgAttachIcon;
      ImageView imgAttachIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAttachIcon == null) {
        break missingId;
      }

      id = R.id.layoutTitleAndDesc;
      ConstraintLayout layoutTitleAndDesc = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleAndDesc == null) {
        break missingId;
      }

      id = R.id.textCardDescription;
      TextView textCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (textCardDescription == null) {
        break missingId;
      }

      id = R.id.textCardTitle;
      TextView textCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCardTitle == null) {
        break missingId;
      }

      // The CardView cast runs only after all five lookups succeeded, and it fails with a
      // ClassCastException for any other root type.
      return new ItemValrafenDocumentBinding((CardView) rootView, constraintLayout, imgAttachIcon,
          layoutTitleAndDesc, textCardDescription, textCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
