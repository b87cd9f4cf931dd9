/*
 * Gives typed access to the views of the developer settings screen. inflate and inflateWithParent
 * build the layout; the latter can also add it to a parent, and both end in bind. bind finds each
 * required child by ID in a fixed order and throws NullPointerException naming the first one
 * absent. The root must be a ConstraintLayout, and getRoot returns it with that type. Only some of
 * the views bind requires are kept as public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.valtario.android.R;

public final class DevSettingsBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout, so a differently rooted layout fails with
   * ClassCastException in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Spinner environmentSpinner;

  @NonNull
  public final TextView authLevelApiText;

  @NonNull
  public final TextView authLevelWebviewText;

  @NonNull
  public final TextView clearPensionCacheText;

  @NonNull
  public final TextView clearPayoutCacheText;

  @NonNull
  public final TextView clearCallMeCoolDownText;

  @NonNull
  public final TextView forceCrashText;

  @NonNull
  public final TextView invalidateAuthTokensText;

  @NonNull
  public final TextView resetBiometricPromptText;

  @NonNull
  public final TextView resetEpkTooltipText;

  @NonNull
  public final TextView setCachedBalanceText;

  /**
   * Private and called only from bind. Its parameters follow the same order as the lookups in
   * bind, so adding or removing a view means changing the lookup, the parameter list and the call
   * together.
   */
  private DevSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull LinearLayout devSettingsLayout, @NonNull RelativeLayout devSettingsToolbar,
      @NonNull NestedScrollView profileScrollParent, @NonNull Spinner environmentSpinner,
      @NonNull TextView authLevelApiText, @NonNull TextView authLevelWebviewText,
      @NonNull TextView clearPensionCacheText, @NonNull TextView clearPayoutCacheText,
      @NonNull TextView clearCallMeCoolDownText, @NonNull TextView forceCrashText,
      @NonNull TextView invalidateAuthTokensText, @NonNull TextView resetBiometricPromptText,
      @NonNull TextView resetEpkTooltipText, @NonNull TextView setCachedBalanceText,
      @NonNull TextView devSettingsToolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.environmentSpinner = environmentSpinner;
    this.authLevelApiText = authLevelApiText;
    this.authLevelWebviewText = authLevelWebviewText;
    this.clearPensionCacheText = clearPensionCacheText;
    this.clearPayoutCacheText = clearPayoutCacheText;
    this.clearCallMeCoolDownText = clearCallMeCoolDownText;
    this.forceCrashText = forceCrashText;
    this.invalidateAuthTokensText = invalidateAuthTokensText;
    this.resetBiometricPromptText = resetBiometricPromptText;
    this.resetEpkTooltipText = resetEpkTooltipText;
    this.setCachedBalanceText = setCachedBalanceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout params from, so layout
    // attributes on the root that need a parent are not applied.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static DevSettingsBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, because passing true would make LayoutInflater return parent
    // rather than the inflated root, which bind needs.
    View root = inflater.inflate(R.layout.activity_dev_settings, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; a null one throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevSettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming the failed lookup. For
    // example, if only R.id.textDevSettingsForceCrash is absent, the ten lookups before it
    // succeed, id is left at that ID, and the code after the block reports it. Later IDs are not
    // checked once one fails, so only the first missing view is reported.
    missingId: {
      id = R.id.buttonDevSettingsBack;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.layoutDevSettings;
      LinearLayout devSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (devSettingsLayout == null) {
        break missingId;
      }

      id = R.id.layoutDevSettingsToolbar;
      RelativeLayout devSettingsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (devSettingsToolbar == null) {
        break missingId;
      }

      id = R.id.profile_scroll_parent;
      NestedScrollView profileScrollParent = ViewBindings.findChildViewById(rootView, id);
      if (profileScrollParent == null) {
        break missingId;
      }

      id = R.id.spinnerEnvironmentOptions;
      Spinner environmentSpinner = ViewBindings.findChildViewById(rootView, id);
      if (environmentSpinner == null) {
        break missingId;
      }

      id = R.id.textDevSettingsCheckAuthLevelApi;
      TextView authLevelApiText = ViewBindings.findChildViewById(rootView, id);
      if (authLevelApiText == null) {
        break missingId;
      }

      id = R.id.textDevSettingsCheckAuthLevelWebview;
      TextView authLevelWebviewText = ViewBindings.findChildViewById(rootView, id);
      if (authLevelWebviewText == null) {
        break missingId;
      }

      id = R.id.textDevSettingsClearCachedPensionBeholdning;
      TextView clearPensionCacheText = ViewBindings.findChildViewById(rootView, id);
      if (clearPensionCacheText == null) {
        break missingId;
      }

      id = R.id.textDevSettingsClearCachedUtbetaling;
      TextView clearPayoutCacheText = ViewBindings.findChildViewById(rootView, id);
      if (clearPayoutCacheText == null) {
        break missingId;
      }

      id = R.id.textDevSettingsClearCallMeCoolDown;
      TextView clearCallMeCoolDownText = ViewBindings.findChildViewById(rootView, id);
      if (clearCallMeCoolDownText == null) {
        break missingId;
      }

      id = R.id.textDevSettingsForceCrash;
      TextView forceCrashText = ViewBindings.findChildViewById(rootView, id);
      if (forceCrashText == null) {
        break missingId;
      }

      id = R.id.textDevSettingsInvalidateAuthTokens;
      TextView invalidateAuthTokensText = ViewBindings.findChildViewById(rootView, id);
      if (invalidateAuthTokensText == null) {
        break missingId;
      }

      id = R.id.textDevSettingsResetBiometricLoginPrompt;
      TextView resetBiometricPromptText = ViewBindings.findChildViewById(rootView, id);
      if (resetBiometricPromptText == null) {
        break missingId;
      }

      id = R.id.textDevSettingsResetEpkTooltip;
      TextView resetEpkTooltipText = ViewBindings.findChildViewById(rootView, id);
      if (resetEpkTooltipText == null) {
        break missingId;
      }

      id = R.id.textDevSettingsSetCachedBeholdning;
      TextView setCachedBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (setCachedBalanceText == null) {
        break missingId;
      }

      id = R.id.textDevSettingsToolbarTitle;
      TextView devSettingsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (devSettingsToolbarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new DevSettingsBinding((ConstraintLayout) rootView, backButton, devSettingsLayout,
          devSettingsToolbar, profileScrollParent, environmentSpinner, authLevelApiText,
          authLevelWebviewText, clearPensionCacheText, clearPayoutCacheText,
          clearCallMeCoolDownText, forceCrashText, invalidateAuthTokensText,
          resetBiometricPromptText, resetEpkTooltipText, setCachedBalanceText,
          devSettingsToolbarTitle);
    }
    // Reached only by a break. getResourceName gives the package:type/name form of id for the
    // message, and it throws Resources.NotFoundException if id is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
