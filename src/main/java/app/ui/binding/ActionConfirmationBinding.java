/*
 * Holds typed references to the views of the single-action confirmation layout. inflate builds the
 * layout and can add it to a parent, then hands the root to bind. bind looks up each required
 * child by ID in a fixed order and throws NullPointerException naming the first one absent. The
 * included toolbar is wrapped in its own ToolbarActionBinding, and getRoot returns the root as a
 * FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

import no.valtario.android.R;

public final class ActionConfirmationBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout, so a layout whose root has another type fails
   * with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView logoutImage;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final FrameLayout scrollingContainer;

  /**
   * A nested binding built from the included toolbar view; its own children are looked up by
   * ToolbarActionBinding.bind against that view, not against rootView.
   */
  @NonNull
  public final ToolbarActionBinding toolbar;

  @NonNull
  public final Button tempActionButton;

  @NonNull
  public final ImageView topLogoImage;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView subheaderText;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ActionConfirmationBinding(@NonNull FrameLayout rootView, @NonNull Button actionButton,
      @NonNull ImageView logoutImage, @NonNull CircleIndicator indicator,
      @NonNull RelativeLayout containerLayout, @NonNull FrameLayout scrollingContainer,
      @NonNull ToolbarActionBinding toolbar, @NonNull Button tempActionButton,
      @NonNull ImageView topLogoImage, @NonNull TextView headerText,
      @NonNull TextView subheaderText, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.logoutImage = logoutImage;
    this.indicator = indicator;
    this.containerLayout = containerLayout;
    this.scrollingContainer = scrollingContainer;
    this.toolbar = toolbar;
    this.tempActionButton = tempActionButton;
    this.topLogoImage = topLogoImage;
    this.headerText = headerText;
    this.subheaderText = subheaderText;
    this.viewPager = viewPager;
  }

  /**
   * The return type is narrowed to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params while returning the
    // inflated view itself; passing true would make LayoutInflater return parent instead.
    View root = inflater.inflate(R.layout.fragment_single_action_confirmation, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent despite the @Nullable annotation; with null
      // this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionConfirmationBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id at the ID that
    // failed. For example, if R.id.indicator is absent, the two earlier lookups succeed, id stays
    // at R.id.indicator, and the message built after the block names that resource.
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

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.layoutMainContainer;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.layoutScrollingContainer;
      FrameLayout scrollingContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollingContainer == null) {
        break missingId;
      }

      id = R.id.scrollingToobar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only after the toolbar view is found, so the nested bind always gets a non-null
      // view.
      ToolbarActionBinding binding_toolbar = ToolbarActionBinding.bind(toolbar);

      id = R.id.tempActionButton;
      Button tempActionButton = ViewBindings.findChildViewById(rootView, id);
      if (tempActionButton == null) {
        break missingId;
      }

      id = R.id.topLogoMain;
      ImageView topLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (topLogoImage == null) {
        break missingId;
      }

      id = R.id.txtLogutMainHeader;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.txtLogutMainSubheader;
      TextView subheaderText = ViewBindings.findChildViewById(rootView, id);
      if (subheaderText == null) {
        break missingId;
      }

      id = R.id.vpInformationViewer;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup in the block succeeded.
      return new ActionConfirmationBinding((FrameLayout) rootView, actionButton, logoutImage,
          indicator, containerLayout, scrollingContainer, binding_toolbar, tempActionButton,
          topLogoImage, headerText, subheaderText, viewPager);
    }
    // Reached only by a break. getResourceName turns the numeric ID into its package:type/name
    // form for the message, and it throws Resources.NotFoundException itself if the ID is not a
    // known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
