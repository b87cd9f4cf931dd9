/*
 * Binds the support screen, whose root is a MotionLayout, and keeps references to the cards,
 * call-me layouts, phone input and scroll view. inflate builds the layout, adds it to parent only
 * when asked, and calls bind. bind finds each required child by ID in a fixed order, checking more
 * views than it keeps as fields, and throws NullPointerException naming the first one absent.
 * getRoot returns the root with its MotionLayout type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.valtario.android.R;

public final class SupportBinding implements ViewBinding {
  /**
   * The view given to bind, cast to MotionLayout.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final Button callMeButton;

  @NonNull
  public final CardView callUsCard;

  @NonNull
  public final CardView feedbackCard;

  @NonNull
  public final EditText phoneNumberInput;

  @NonNull
  public final ConstraintLayout callMeClosedLayout;

  @NonNull
  public final ConstraintLayout callMeOpenLayout;

  @NonNull
  public final ConstraintLayout supportContentLayout;

  /**
   * The same object as rootView: bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final MotionLayout supportMotionLayout;

  @NonNull
  public final ConstraintLayout wellCallYouLayout;

  @NonNull
  public final NestedScrollView supportScrollView;

  /**
   * Private and called only from bind. Its parameter order mirrors the order of the lookups and of
   * the call in bind, so the three must change together.
   */
  private SupportBinding(@NonNull MotionLayout rootView, @NonNull Button callMeButton,
      @NonNull Button buttonFeedback, @NonNull CardView cardCallMe, @NonNull CardView callUsCard,
      @NonNull CardView feedbackCard, @NonNull EditText phoneNumberInput,
      @NonNull ImageView callMeIcon, @NonNull ImageView callUsIcon, @NonNull ImageView feedbackIcon,
      @NonNull ImageView phoneButtonGreen, @NonNull ConstraintLayout callMeClosedLayout,
      @NonNull ConstraintLayout callMeOpenLayout,
      @NonNull ConstraintLayout supportContentLayout, @NonNull MotionLayout supportMotionLayout,
      @NonNull ConstraintLayout wellCallYouLayout, @NonNull NestedScrollView supportScrollView,
      @NonNull TextView callMeText, @NonNull TextView callUsText,
      @NonNull TextView feedbackDescription, @NonNull TextView feedbackTitle,
      @NonNull TextView phoneNumberText, @NonNull TextView supportHeader,
      @NonNull TextView supportHeaderCollapsed, @NonNull TextView yourNumberText,
      @NonNull View supportHeaderSeparator) {
    this.rootView = rootView;
    this.callMeButton = callMeButton;
    this.callUsCard = callUsCard;
    this.feedbackCard = feedbackCard;
    this.phoneNumberInput = phoneNumberInput;
    this.callMeClosedLayout = callMeClosedLayout;
    this.callMeOpenLayout = callMeOpenLayout;
    this.supportContentLayout = supportContentLayout;
    this.supportMotionLayout = supportMotionLayout;
    this.wellCallYouLayout = wellCallYouLayout;
    this.supportScrollView = supportScrollView;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the inflated root, not parent, is returned and bound.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with null this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each step sets id before searching, so a break leaves id at the missing view. For example,
    // if R.id.cardFeedback is absent, the four lookups before it succeed, id is left at
    // R.id.cardFeedback, and the message names it. Views after a failed lookup are never checked.
    missingId: {
      id = R.id.buttonCallMe;
      // findChildViewById is generic and the result is cast to the declared local type, so a view
      // with the right ID but another class fails with ClassCastException rather than taking the
      // break.
      Button callMeButton = ViewBindings.findChildViewById(rootView, id);
      if (callMeButton == null) {
        break missingId;
      }

      id = R.id.buttonFeedback;
      Button buttonFeedback = ViewBindings.findChildViewById(rootView, id);
      if (buttonFeedback == null) {
        break missingId;
      }

      id = R.id.cardCallMe;
      CardView cardCallMe = ViewBindings.findChildViewById(rootView, id);
      if (cardCallMe == null) {
        break missingId;
      }

      id = R.id.cardCallUs;
      CardView callUsCard = ViewBindings.findChildViewById(rootView, id);
      if (callUsCard == null) {
        break missingId;
      }

      id = R.id.cardFeedback;
      CardView feedbackCard = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCard == null) {
        break missingId;
      }

      id = R.id.editPhoneNumber;
      EditText phoneNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      id = R.id.imageCallMeIcon;
      ImageView callMeIcon = ViewBindings.findChildViewById(rootView, id);
      if (callMeIcon == null) {
        break missingId;
      }

      id = R.id.imageCallUsIcon;
      ImageView callUsIcon = ViewBindings.findChildViewById(rootView, id);
      if (callUsIcon == null) {
        break missingId;
      }

      id = R.id.imageFeedbackIcon;
      ImageView feedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (feedbackIcon == null) {
        break missingId;
      }

      id = R.id.imagePhoneButtonGreen;
      ImageView phoneButtonGreen = ViewBindings.findChildViewById(rootView, id);
      if (phoneButtonGreen == null) {
        break missingId;
      }

      id = R.id.layoutCallMeIsClosed;
      ConstraintLayout callMeClosedLayout = ViewBindings.findChildViewById(rootView, id);
      if (callMeClosedLayout == null) {
        break missingId;
      }

      id = R.id.layoutCallMeIsOpen;
      ConstraintLayout callMeOpenLayout = ViewBindings.findChildViewById(rootView, id);
      if (callMeOpenLayout == null) {
        break missingId;
      }

      id = R.id.layoutSupportContent;
      ConstraintLayout supportContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (supportContentLayout == null) {
        break missingId;
      }

      // The root is cast again rather than looked up, so this step has no ID check and yields the
      // same object as rootView.
      MotionLayout supportMotionLayout2 = (MotionLayout) rootView;

      id = R.id.layoutWellCallYou;
      ConstraintLayout wellCallYouLayout = ViewBindings.findChildViewById(rootView, id);
      if (wellCallYouLayout == null) {
        break missingId;
      }

      id = R.id.scrollSupportContent;
      NestedScrollView supportScrollView = ViewBindings.findChildViewById(rootView, id);
      if (supportScrollView == null) {
        break missingId;
      }

      id = R.id.textCallMe;
      TextView callMeText = ViewBindings.findChildViewById(rootView, id);
      if (callMeText == null) {
        break missingId;
      }

      id = R.id.textCallUs;
      TextView callUsText = ViewBindings.findChildViewById(rootView, id);
      if (callUsText == null) {
        break missingId;
      }

      id = R.id.textFeedbackDescription;
      TextView feedbackDescription = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDescription == null) {
        break missingId;
      }

      id = R.id.textFeedbackTitle;
      TextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      id = R.id.textPhonenumber;
      TextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.textSupportHeader;
      TextView supportHeader = ViewBindings.findChildViewById(rootView, id);
      if (supportHeader == null) {
        break missingId;
      }

      id = R.id.textSupportHeaderCollapsed;
      TextView supportHeaderCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (supportHeaderCollapsed == null) {
        break missingId;
      }

      id = R.id.textYourNumber;
      TextView yourNumberText = ViewBindings.findChildViewById(rootView, id);
      if (yourNumberText == null) {
        break missingId;
      }

      id = R.id.viewSupportHeaderSeparator;
      // Declared as plain View, so any view class with this ID passes.
      View supportHeaderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (supportHeaderSeparator == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new SupportBinding((MotionLayout) rootView, callMeButton, buttonFeedback, cardCallMe,
          callUsCard, feedbackCard, phoneNumberInput, callMeIcon, callUsIcon, feedbackIcon,
          phoneButtonGreen, callMeClosedLayout, callMeOpenLayout, supportContentLayout,
          supportMotionLayout2, wellCallYouLayout, supportScrollView, callMeText, callUsText,
          feedbackDescription, feedbackTitle, phoneNumberText, supportHeader,
          supportHeaderCollapsed, yourNumberText, supportHeaderSeparator);
    }
    // Reached only by a break. getResourceName turns id into its package:type/name form, and it
    // throws Resources.NotFoundException if id is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
