/*
 * Gives the profile screen typed access to the views of its inflated layout, so callers never look
 * them up by ID. inflate builds the view tree from fragment_profile, adds it to a parent if asked,
 * and hands it to bind. bind looks up each required child by ID in a fixed order and returns the
 * holder only when all of them were found. The root must be a NestedScrollView because bind casts
 * it. The first child it can't find ends the lookup, and that child's resource name is reported in
 * a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;

import no.valtario.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the root and eleven child views in final fields that the private constructor sets once, so
 * instances come only from bind.
 */
public final class FragmentProfileBinding implements ViewBinding {
  private final NestedScrollView rootView;

  public final ComposeView composeDialogContainer;

  public final LinearLayout layoutAppLanguage;

  /**
   * This and the other layout-prefixed rows below are plain TextViews; only the app-language row
   * is a LinearLayout container.
   */
  public final TextView layoutChangePin;

  public final TextView layoutInbox;

  public final TextView layoutLogout;

  public final TextView layoutPrivacyPolicy;

  public final TextView layoutResetApp;

  public final SwitchCompat switchNorskEvtevioConsent;

  public final TextView textAppLanguageCurrent;

  public final TextView textUsername;

  public final TextView textVersionNumber;

  private FragmentProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull ComposeView composeDialogContainer, @NonNull LinearLayout layoutAppLanguage,
      @NonNull TextView layoutChangePin, @NonNull TextView layoutInbox,
      @NonNull TextView layoutLogout, @NonNull TextView layoutPrivacyPolicy,
      @NonNull TextView layoutResetApp, @NonNull SwitchCompat switchNorskEvtevioConsent,
      @NonNull TextView textAppLanguageCurrent, @NonNull TextView textUsername,
      @NonNull TextView textVersionNumber) {
    this.rootView = rootView;
    this.composeDialogContainer = composeDialogContainer;
    this.layoutAppLanguage = layoutAppLanguage;
    this.layoutChangePin = layoutChangePin;
    this.layoutInbox = layoutInbox;
    this.layoutLogout = layoutLogout;
    this.layoutPrivacyPolicy = layoutPrivacyPolicy;
    this.layoutResetApp = layoutResetApp;
    this.switchNorskEvtevioConsent = switchNorskEvtevioConsent;
    this.textAppLanguageCurrent = textAppLanguageCurrent;
    this.textUsername = textUsername;
    this.textVersionNumber = textVersionNumber;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand afterwards, so bind always receives the
    // layout's own root and not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // When attachToParent is true, parent must be non-null; when it is false, parent only supplies
    // layout parameters and may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after a break it names the view that
    // was not found.
    int id;
    // Labelled block: any failed lookup breaks out to the error path after it, and reaching the
    // return means every view was found.
    missingId: {
      id = R.id.composeDialogContainer;
      ComposeView composeDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (composeDialogContainer == null) {
        break missingId;
      }

      id = R.id.layoutAppLanguage;
      LinearLayout layoutAppLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppLanguage == null) {
        break missingId;
      }

      id = R.id.layoutChangePin;
      TextView layoutChangePin = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangePin == null) {
        break missingId;
      }

      id = R.id.layoutInbox;
      TextView layoutInbox = ViewBindings.findChildViewById(rootView, id);
      if (layoutInbox == null) {
        break missingId;
      }

      id = R.id.layoutLogout;
      TextView layoutLogout = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogout == null) {
        break missingId;
      }

      id = R.id.layoutPrivacyPolicy;
      TextView layoutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.layoutResetApp;
      TextView layoutResetApp = ViewBindings.findChildViewById(rootView, id);
      if (layoutResetApp == null) {
        break missingId;
      }

      id = R.id.switchNorskEvtevioConsent;
      SwitchCompat switchNorskEvtevioConsent = ViewBindings.findChildViewById(rootView, id);
      if (switchNorskEvtevioConsent == null) {
        break missingId;
      }

      id = R.id.textAppLanguageCurrent;
      TextView textAppLanguageCurrent = ViewBindings.findChildViewById(rootView, id);
      if (textAppLanguageCurrent == null) {
        break missingId;
      }

      id = R.id.textUsername;
      TextView textUsername = ViewBindings.findChildViewById(rootView, id);
      if (textUsername == null) {
        break missingId;
      }

      id = R.id.textVersionNumber;
      TextView textVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (textVersionNumber == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; any other root type fails here
      // with a ClassCastException.
      return new FragmentProfileBinding((NestedScrollView) rootView, composeDialogContainer,
          layoutAppLanguage, layoutChangePin, layoutInbox, layoutLogout, layoutPrivacyPolicy,
          layoutResetApp, switchNorskEvtevioConsent, textAppLanguageCurrent, textUsername,
          textVersionNumber);
    }
    // Turns the numeric ID into its package:type/name form, so the message says which view the
    // layout lacks, for example textUsername.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
