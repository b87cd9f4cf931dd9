/*
 * Binds the views of the activity_evtevio_beholdning layout, whose root is a MotionLayout, into
 * one object of typed references. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated root to bind, and both inflate paths end in bind. bind looks
 * up each expected child id in a fixed order and builds the binding only when all of them are
 * found. The first absent id stops the lookup and is reported by its resource name in a
 * NullPointerException. The root is returned by getRoot and is also exposed as the motionLayout
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.valtario.android.R;

public final class ActivityEvtevioBeholdningBinding implements ViewBinding {
  /**
   * The inflated or supplied root. bind casts it to MotionLayout, so a root of another type fails
   * with a ClassCastException unless an earlier id was already missing.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final ImageButton buttonErrorFallbackBack;

  @NonNull
  public final Button buttonErrorFallbackRetry;

  @NonNull
  public final ImageButton buttonLoadingBack;

  @NonNull
  public final Button buttonTooltipAction;

  @NonNull
  public final ImageButton buttonTooltipClose;

  @NonNull
  public final CardView cardOtherPensionInfo;

  @NonNull
  public final CardView cardStartNewSavingsAccount;

  @NonNull
  public final ConstraintLayout layoutBeholdningContent;

  /**
   * Refers to the same object as rootView. bind assigns the cast root here rather than searching
   * for a child, so getRoot() and motionLayout can be used interchangeably.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ConstraintLayout layoutFullscreenErrorFallback;

  @NonNull
  public final ConstraintLayout layoutLoaderScreen;
  @NonNull
  public final ConstraintLayout layoutPensjonskontoTooltipContainer;

  @NonNull
  public final RecyclerView recyclerPoliser;

  @NonNull
  public final NestedScrollView scrollViewBeholdning;

  @NonNull
  public final TextView textEvtevioBeholdning;

  /**
   * Parameter order must match the argument list at the end of bind. Many neighbouring parameters
   * share a type, such as errorSupplementary and errorTitle (both TextView) or the ImageButton
   * back buttons, so a swapped argument still compiles and quietly wires the wrong view.
   */
  private ActivityEvtevioBeholdningBinding(@NonNull MotionLayout rootView,
      @NonNull ImageButton buttonBack, @NonNull ImageButton buttonErrorFallbackBack,
      @NonNull Button buttonErrorFallbackRetry, @NonNull ImageButton buttonLoadingBack,
      @NonNull Button buttonTooltipAction, @NonNull ImageButton buttonTooltipClose,
      @NonNull CardView cardOtherPensionInfo, @NonNull CardView cardStartNewSavingsAccount,
      @NonNull TextView errorSupplementary, @NonNull TextView errorTitle, @NonNull ImageView graphic,
      @NonNull ImageView imageOtherPensionInfoIcon, @NonNull ImageView imageTooltipArrow,
      @NonNull ConstraintLayout layoutBeholdningContent, @NonNull MotionLayout motionLayout,
      @NonNull LinearLayout layoutBeholdningTotalContainer,
      @NonNull ConstraintLayout layoutFullscreenErrorFallback,
      @NonNull ConstraintLayout layoutLoaderScreen,
      @NonNull ConstraintLayout layoutPensjonskontoTooltipContainer,
      @NonNull ConstraintLayout layoutTooltipEPK,
      @NonNull RecyclerView recyclerPoliser, @NonNull NestedScrollView scrollViewBeholdning,
      @NonNull TextView textBeholdningHeader, @NonNull TextView textLoaderTryingToConnect,
      @NonNull TextView textEvtevioBeholdning, @NonNull TextView textSavingsHeader,
      @NonNull TextView textTooltipBody, @NonNull TextView textTooltipHeader,
      @NonNull View viewBeholdningSeparator, @NonNull View viewScrollContainerUpperBorder) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonErrorFallbackBack = buttonErrorFallbackBack;
    this.buttonErrorFallbackRetry = buttonErrorFallbackRetry;
    this.buttonLoadingBack = buttonLoadingBack;
    this.buttonTooltipAction = buttonTooltipAction;
    this.buttonTooltipClose = buttonTooltipClose;
    this.cardOtherPensionInfo = cardOtherPensionInfo;
    this.cardStartNewSavingsAccount = cardStartNewSavingsAccount;
    this.motionLayout = motionLayout;
    this.layoutBeholdningContent = layoutBeholdningContent;
    this.layoutFullscreenErrorFallback = layoutFullscreenErrorFallback;
    this.layoutLoaderScreen = layoutLoaderScreen;
    this.layoutPensjonskontoTooltipContainer = layoutPensjonskontoTooltipContainer;
    this.recyclerPoliser = recyclerPoliser;
    this.scrollViewBeholdning = scrollViewBeholdning;
    this.textEvtevioBeholdning = textEvtevioBeholdning;
  }

  /**
   * Narrows the ViewBinding return type to MotionLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Form for use without a parent. It delegates with a null parent and attachToParent false, so
   * the root's layout params are not resolved against any parent and the root is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityEvtevioBeholdningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvtevioBeholdningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, even when attachToParent is true. The parent is used
    // only to resolve the root's layout params, and attaching is done below. With true, the
    // inflater would return the parent, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.activity_evtevio_beholdning, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityEvtevioBeholdningBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The labelled block acts as a single failure exit: each null check breaks past the return and
    // leaves id set to the view that was not found. Example: if buttonErrorFallbackRetry is
    // absent, the first two lookups succeed and id stays R.id.buttonErrorFallbackRetry. The thrown
    // message then ends with that id's resource name. Later ids are never checked, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.buttonBack;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonErrorFallbackBack;
      ImageButton buttonErrorFallbackBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonErrorFallbackBack == null) {
        break missingId;
      }

      id = R.id.buttonErrorFallbackRetry;
      Button buttonErrorFallbackRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonErrorFallbackRetry == null) {
        break missingId;
      }

      id = R.id.buttonLoadingBack;
      ImageButton buttonLoadingBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoadingBack == null) {
        break missingId;
      }

      id = R.id.buttonTooltipAction;
      Button buttonTooltipAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonTooltipAction == null) {
        break missingId;
      }

      id = R.id.buttonTooltipClose;
      ImageButton buttonTooltipClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonTooltipClose == null) {
        break missingId;
      }

      id = R.id.cardOtherPensionInfo;
      CardView cardOtherPensionInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardOtherPensionInfo == null) {
        break missingId;
      }

      id = R.id.cardStartNewSavingsAccount;
      CardView cardStartNewSavingsAccount = ViewBindings.findChildViewById(rootView, id);
      if (cardStartNewSavingsAccount == null) {
        break missingId;
      }

      // Ids written with underscores in the layout, error_supplementary and error_title, are
      // looked up by those names even though the locals use camel case. Renaming such a view in
      // the layout means changing the R.id reference here.
      id = R.id.error_supplementary;
      TextView errorSupplementary = ViewBindings.findChildViewById(rootView, id);
      if (errorSupplementary == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.graphic;
      ImageView graphic = ViewBindings.findChildViewById(rootView, id);
      if (graphic == null) {
        break missingId;
      }

      id = R.id.imageOtherPensionInfoIcon;
      ImageView imageOtherPensionInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageOtherPensionInfoIcon == null) {
        break missingId;
      }

      id = R.id.imageTooltipArrow;
      ImageView imageTooltipArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageTooltipArrow == null) {
        break missingId;
      }

      id = R.id.layoutBeholdningContent;
      ConstraintLayout layoutBeholdningContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutBeholdningContent == null) {
        break missingId;
      }

      // The root itself becomes the motionLayout value instead of a child lookup. This cast runs
      // only if every earlier id was found, so a root of the wrong type surfaces here as a
      // ClassCastException rather than as the missing-view exception.
      MotionLayout motionLayout = (MotionLayout) rootView;
      id = R.id.layoutBeholdningTotalContainer;
      LinearLayout layoutBeholdningTotalContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutBeholdningTotalContainer == null) {
        break missingId;
      }

      id = R.id.layoutFullscreenErrorFallback;
      ConstraintLayout layoutFullscreenErrorFallback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFullscreenErrorFallback == null) {
        break missingId;
      }

      id = R.id.layoutLoaderScreen;
      ConstraintLayout layoutLoaderScreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoaderScreen == null) {
        break missingId;
      }

      id = R.id.layoutPensjonskontoTooltipContainer;
      ConstraintLayout layoutPensjonskontoTooltipContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPensjonskontoTooltipContainer == null) {
        break missingId;
      }

      id = R.id.layoutTooltipEPK;
      ConstraintLayout layoutTooltipEPK = ViewBindings.findChildViewById(rootView, id);
      if (layoutTooltipEPK == null) {
        break missingId;
      }

      id = R.id.recyclerPoliser;
      RecyclerView recyclerPoliser = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPoliser == null) {
        break missingId;
      }

      id = R.id.scrollViewBeholdning;
      NestedScrollView scrollViewBeholdning = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewBeholdning == null) {
        break missingId;
      }

      id = R.id.textBeholdningHeader;
      TextView textBeholdningHeader = ViewBindings.findChildViewById(rootView, id);
      if (textBeholdningHeader == null) {
        break missingId;
      }

      id = R.id.textLoaderTryingToConnect;
      TextView textLoaderTryingToConnect = ViewBindings.findChildViewById(rootView, id);
      if (textLoaderTryingToConnect == null) {
        break missingId;
      }

      id = R.id.textEvtevioBeholdning;
      TextView textEvtevioBeholdning = ViewBindings.findChildViewById(rootView, id);
      if (textEvtevioBeholdning == null) {
        break missingId;
      }

      // The local textSavingsHeader is filled from an id with a different name, so searching the
      // layout for textSavingsHeader will not find this view.
      id = R.id.textSavingsWithValtarioHeader;
      TextView textSavingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (textSavingsHeader == null) {
        break missingId;
      }

      id = R.id.textTooltipBody;
      TextView textTooltipBody = ViewBindings.findChildViewById(rootView, id);
      if (textTooltipBody == null) {
        break missingId;
      }

      id = R.id.textTooltipHeader;
      TextView textTooltipHeader = ViewBindings.findChildViewById(rootView, id);
      if (textTooltipHeader == null) {
        break missingId;
      }

      id = R.id.viewBeholdningSeparator;
      View viewBeholdningSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewBeholdningSeparator == null) {
        break missingId;
      }

      id = R.id.viewScrollContainerUpperBorder;
      View viewScrollContainerUpperBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewScrollContainerUpperBorder == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. Casting rootView again cannot
      // fail here, because the earlier cast for motionLayout already succeeded on the same object.
      return new ActivityEvtevioBeholdningBinding((MotionLayout) rootView, buttonBack,
              buttonErrorFallbackBack, buttonErrorFallbackRetry, buttonLoadingBack, buttonTooltipAction,
              buttonTooltipClose, cardOtherPensionInfo, cardStartNewSavingsAccount, errorSupplementary,
              errorTitle, graphic, imageOtherPensionInfoIcon, imageTooltipArrow, layoutBeholdningContent,
              motionLayout, layoutBeholdningTotalContainer, layoutFullscreenErrorFallback,
              layoutLoaderScreen,
              layoutPensjonskontoTooltipContainer,
              layoutTooltipEPK, recyclerPoliser, scrollViewBeholdning, textBeholdningHeader,
              textLoaderTryingToConnect, textEvtevioBeholdning, textSavingsHeader,
              textTooltipBody, textTooltipHeader, viewBeholdningSeparator,
              viewScrollContainerUpperBorder);
    }
    // Reached only through a break, so id is the first missing view. getResourceName turns the int
    // into its package:id/name form; for example, a layout lacking recyclerPoliser yields a
    // message ending in id/recyclerPoliser.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported by throwing, never by returning null, which keeps the
    // @NonNull result of bind and both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
