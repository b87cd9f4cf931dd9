/*
 * Binds the activity_logout layout, rooted in a RelativeLayout, into typed references to its
 * action button, image and header text. The inflate methods inflate the layout and pass its root
 * to bind. bind requires five ids to be present, checked in order, and otherwise throws a
 * NullPointerException naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.valtario.android.R;

public final class ActivityLogoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names differ from their ids: actionButton comes from btnAction, logoutImage from
   * imgLogoutMain and logoutMainHeader from txtLogutMainHeader. Search the layout by id, not by
   * field name.
   */
  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView logoutImage;

  @NonNull
  public final TextView logoutMainHeader;

  private ActivityLogoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button actionButton, @NonNull ImageView logoutImage, @NonNull ImageView topLogoMain, @NonNull TextView logoutMainHeader,
      @NonNull TextView logoutMainSubheader) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.logoutImage = logoutImage;
      this.logoutMainHeader = logoutMainHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. attachToParent true needs a non-null parent, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.activity_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // A null lookup breaks to the throw with id left at that view. For example, a layout lacking
    // txtLogutMainSubheader gets through four checks and reports that id.
    missingId: {
      id = R.id.btnAction;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.imgLogoutMain;
      ImageView logoutImage = ViewBindings.findChildViewById(rootView, id);
      if (logoutImage == null) {
        break missingId;
      }

      id = R.id.topLogoMain;
      ImageView topLogoMain = ViewBindings.findChildViewById(rootView, id);
      if (topLogoMain == null) {
        break missingId;
      }

      id = R.id.txtLogutMainHeader;
      TextView logoutMainHeader = ViewBindings.findChildViewById(rootView, id);
      if (logoutMainHeader == null) {
        break missingId;
      }

      id = R.id.txtLogutMainSubheader;
      TextView logoutMainSubheader = ViewBindings.findChildViewById(rootView, id);
      if (logoutMainSubheader == null) {
        break missingId;
      }

      // The RelativeLayout cast is reached only when all five ids were found, and it fails with a
      // ClassCastException if the root is another type.
      return new ActivityLogoutBinding((RelativeLayout) rootView, actionButton, logoutImage,topLogoMain,
          logoutMainHeader, logoutMainSubheader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
