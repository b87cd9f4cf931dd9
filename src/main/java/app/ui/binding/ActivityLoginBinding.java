/*
 * Binds the activity_login layout, rooted in a FrameLayout, into typed view references, including
 * a nested PinKeypadBinding for the keypad. Both inflate methods inflate the layout and pass its
 * root to bind. bind checks each required id in a fixed order and either constructs the binding or
 * throws a NullPointerException naming the first id it could not find. The keypad view is found
 * first as a plain View and wrapped by PinKeypadBinding.bind, so that call happens before any
 * other view here is looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.valtario.android.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a nested binding rather than a View. Its root is the view found under the
   * bottom_keyboardlayout id, and the keypad's children are reached through that binding.
   */
  @NonNull
  public final PinKeypadBinding bottomKeyboardLayout;

  @NonNull
  public final Button buttonLoginForgetPIN;

  /**
   * imgPin1 to imgPin4 are four separately bound ImageViews, each found by its own id. Changing
   * the number of slots means changing fields, constructor parameters and lookups together.
   */
  @NonNull
  public final ImageView imgPin1;

  @NonNull
  public final ImageView imgPin2;

  @NonNull
  public final ImageView imgPin3;

  @NonNull
  public final ImageView imgPin4;

  @NonNull
  public final RelativeLayout layoutEnterPinRootContainer;

  @NonNull
  public final ConstraintLayout layoutIncorrectPinBubble;

  @NonNull
  public final TextView lockedTimer;

  @NonNull
  public final LinearLayout mainLockLayout;

  @NonNull
  public final LinearLayout mainPINLayout;

  @NonNull
  public final TextView textBubbleDescription;

  @NonNull
  public final TextView txtLoginMainHeader;

  @NonNull
  public final TextView txtLoginSubheader;

  /**
   * Parameter order mirrors bind's lookup order. Many neighbours share a type, such as
   * imageBubbleArrow and the four pin ImageViews or the three LinearLayouts, so a swapped argument
   * compiles and silently binds the wrong view.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView,
      @NonNull PinKeypadBinding bottomKeyboardLayout,
      @NonNull Button buttonLoginForgetPIN, @NonNull ImageView imageBubbleArrow,
      @NonNull ImageView imgPin1,
      @NonNull ImageView imgPin2, @NonNull ImageView imgPin3, @NonNull ImageView imgPin4,
      @NonNull RelativeLayout layoutEnterPinRootContainer,
      @NonNull ConstraintLayout layoutIncorrectPinBubble,
      @NonNull ConstraintLayout layoutIncorrectPinBubbleContent,
      @NonNull TextView lockedTimer,
      @NonNull LinearLayout mainLockLayout, @NonNull LinearLayout mainPINLayout,
      @NonNull LinearLayout pinCodeLayout,
      @NonNull TextView textBubbleDescription, @NonNull RelativeLayout topLogoMain,
      @NonNull TextView txtLoginMainHeader, @NonNull TextView txtLoginSubheader) {
    this.rootView = rootView;
    this.bottomKeyboardLayout = bottomKeyboardLayout;
    this.buttonLoginForgetPIN = buttonLoginForgetPIN;
    this.imgPin1 = imgPin1;
    this.imgPin2 = imgPin2;
    this.imgPin3 = imgPin3;
    this.imgPin4 = imgPin4;
    this.layoutEnterPinRootContainer = layoutEnterPinRootContainer;
    this.layoutIncorrectPinBubble = layoutIncorrectPinBubble;
    this.lockedTimer = lockedTimer;
    this.mainLockLayout = mainLockLayout;
    this.mainPINLayout = mainPINLayout;
    this.textBubbleDescription = textBubbleDescription;
    this.txtLoginMainHeader = txtLoginMainHeader;
    this.txtLoginSubheader = txtLoginSubheader;
  }

  /**
   * Returns the FrameLayout root that bind cast and stored.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root is neither attached nor
   * given layout params from a parent.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching happens through addView, so
    // the root, not the parent, is what bind searches from.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Passing true with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block to the throw below, with id still set to the
    // missing view. For example, a layout without txtLoginSubheader passes every earlier check,
    // constructs nothing and reports that id.
    missingId: {
      // This id uses underscores and lowercase, so it differs from both the field name
      // bottomKeyboardLayout and the local variable name.
      id = R.id.bottom_keyboardlayout;
      View bottomKeyboardlayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomKeyboardlayout == null) {
        break missingId;
      }
      // Wrapping happens right after the null check, so PinKeypadBinding.bind only ever receives a
      // non-null view. Any exception it throws leaves this method before the remaining ids are
      // checked.
      PinKeypadBinding bindingBottomKeyboardlayout = PinKeypadBinding.bind(bottomKeyboardlayout);

      id = R.id.buttonLoginForgetPIN;
      Button buttonLoginForgetPIN = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginForgetPIN == null) {
        break missingId;
      }

      id = R.id.imageBubbleArrow;
      ImageView imageBubbleArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageBubbleArrow == null) {
        break missingId;
      }

      id = R.id.imgPin1;
      ImageView imgPin1 = ViewBindings.findChildViewById(rootView, id);
      if (imgPin1 == null) {
        break missingId;
      }

      id = R.id.imgPin2;
      ImageView imgPin2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPin2 == null) {
        break missingId;
      }

      id = R.id.imgPin3;
      ImageView imgPin3 = ViewBindings.findChildViewById(rootView, id);
      if (imgPin3 == null) {
        break missingId;
      }

      id = R.id.imgPin4;
      ImageView imgPin4 = ViewBindings.findChildViewById(rootView, id);
      if (imgPin4 == null) {
        break missingId;
      }

      id = R.id.layoutEnterPinRootContainer;
      RelativeLayout layoutEnterPinRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnterPinRootContainer == null) {
        break missingId;
      }

      id = R.id.layoutIncorrectPinBubble;
      ConstraintLayout layoutIncorrectPinBubble = ViewBindings.findChildViewById(rootView, id);
      if (layoutIncorrectPinBubble == null) {
        break missingId;
      }

      id = R.id.layoutIncorrectPinBubbleContent;
      ConstraintLayout layoutIncorrectPinBubbleContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutIncorrectPinBubbleContent == null) {
        break missingId;
      }

      id = R.id.lockedTimer;
      TextView lockedTimer = ViewBindings.findChildViewById(rootView, id);
      if (lockedTimer == null) {
        break missingId;
      }

      id = R.id.mainLockLayout;
      LinearLayout mainLockLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLockLayout == null) {
        break missingId;
      }

      id = R.id.mainPINLayout;
      LinearLayout mainPINLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainPINLayout == null) {
        break missingId;
      }

      id = R.id.pinCodeLayout;
      LinearLayout pinCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeLayout == null) {
        break missingId;
      }

      id = R.id.textBubbleDescription;
      TextView textBubbleDescription = ViewBindings.findChildViewById(rootView, id);
      if (textBubbleDescription == null) {
        break missingId;
      }

      id = R.id.topLogoMain;
      RelativeLayout topLogoMain = ViewBindings.findChildViewById(rootView, id);
      if (topLogoMain == null) {
        break missingId;
      }

      id = R.id.txtLoginMainHeader;
      TextView txtLoginMainHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginMainHeader == null) {
        break missingId;
      }

      id = R.id.txtLoginSubheader;
      TextView txtLoginSubheader = ViewBindings.findChildViewById(rootView, id);
      if (txtLoginSubheader == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw keypad view. The FrameLayout cast is reached only
      // after all ids were found, and it fails with a ClassCastException if the layout's root is
      // another type.
      return new ActivityLoginBinding((FrameLayout) rootView, bindingBottomKeyboardlayout,
          buttonLoginForgetPIN, imageBubbleArrow, imgPin1, imgPin2, imgPin3, imgPin4,
          layoutEnterPinRootContainer, layoutIncorrectPinBubble, layoutIncorrectPinBubbleContent,
          lockedTimer, mainLockLayout,
          mainPINLayout, pinCodeLayout, textBubbleDescription, topLogoMain, txtLoginMainHeader,
          txtLoginSubheader);
    }
    // id here is the first missing view, turned into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
