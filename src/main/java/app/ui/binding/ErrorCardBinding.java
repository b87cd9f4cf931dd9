/*
 * Binds the error card layout, a CardView with a retry button and error texts. inflate creates the
 * tree and calls bind. bind requires four child IDs, in order. Only buttonRetry and
 * textErrorDescription are exposed next to the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.valtario.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ErrorCardBinding implements ViewBinding {
  private final CardView rootView;

  public final Button buttonRetry;

  public final TextView textErrorDescription;

  /**
   * Private and reached only from bind, so every argument has already been checked for null.
   */
  private ErrorCardBinding(@NonNull CardView rootView, @NonNull Button buttonRetry,
      @NonNull ConstraintLayout layoutUnsuccessfulUpdate,
      @NonNull TextView textErrorDescription, @NonNull TextView textErrorHeader) {
    this.rootView = rootView;
    this.buttonRetry = buttonRetry;
    this.textErrorDescription = textErrorDescription;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates detached so the card itself is returned and bound. It adds the card to parent only
   * when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static ErrorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evtevio_card_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only beneath rootView. The first of the four IDs with no match
   * breaks out of the block with id still set to it.
   */
  @NonNull
  public static ErrorCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonRetry;
      Button buttonRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonRetry == null) {
        break missingId;
      }

      id = R.id.layoutUnsuccessfulUpdate;
      ConstraintLayout layoutUnsuccessfulUpdate = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnsuccessfulUpdate == null) {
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

      return new ErrorCardBinding((CardView) rootView, buttonRetry, layoutUnsuccessfulUpdate,
          textErrorDescription, textErrorHeader);
    }
    // For example, a layout without textErrorHeader passes the first three lookups and ends here
    // with a message naming id/textErrorHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
