/*
 * Gives typed access to the session-expired screen, keeping the root ConstraintLayout and the
 * renew-login button. inflate passes a null parent to inflateWithParent, which inflates the
 * layout, can add it to a parent and then calls bind. bind checks the required children by ID in a
 * fixed order and throws NullPointerException naming the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.valtario.android.R;

public final class SessionExpiredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button renewLoginButton;

  private SessionExpiredBinding(@NonNull ConstraintLayout rootView, @NonNull Button renewLoginButton,
      @NonNull ImageView imageLockIcon, @NonNull ConstraintLayout rootView2,
      @NonNull TextView textDescription, @NonNull TextView textHeadline) {
    this.rootView = rootView;
    this.renewLoginButton = renewLoginButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's parent-dependent layout attributes are not applied at inflation.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static SessionExpiredBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the layout root; a true attachToParent with a null
    // parent throws NullPointerException on the next step.
    View root = inflater.inflate(R.layout.activity_bankid_session_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionExpiredBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The ID is set before each search and left in place on a break. For example, if
    // R.id.textDescription is absent, id holds that ID when the block exits and the message names
    // it.
    missingId: {
      id = R.id.buttonRenewLogin;
      Button renewLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (renewLoginButton == null) {
        break missingId;
      }

      id = R.id.imageLockIcon;
      ImageView imageLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageLockIcon == null) {
        break missingId;
      }

      // This entry is the root itself, cast rather than looked up, so it has no missing-ID check
      // and is the same object as rootView.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textHeadline;
      TextView textHeadline = ViewBindings.findChildViewById(rootView, id);
      if (textHeadline == null) {
        break missingId;
      }

      return new SessionExpiredBinding((ConstraintLayout) rootView, renewLoginButton,
          imageLockIcon, rootView2, textDescription, textHeadline);
    }
    // Reached only by a break. getResourceName gives the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
