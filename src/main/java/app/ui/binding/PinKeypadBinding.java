/*
 * Binds a PIN keypad built from a LinearLayout root with four TableRows, ten digit Buttons, a
 * delete ImageButton, a fingerprint ImageButton and a FrameLayout around each key. There is no
 * inflate, so a caller must already hold the inflated keypad view and pass it to bind. bind checks
 * twenty-eight child IDs in order, buttons first, then key frames, then rows, and throws naming
 * the first one that is absent. Of these, only the twelve buttons and the fingerprint frame become
 * public fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;

import no.valtario.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PinKeypadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonDelete;

  @NonNull
  public final ImageButton buttonFingerprint;

  /**
   * The digit keys are separate fields, buttonK0 to buttonK9, with no indexed access. A digit has
   * to be matched to its field by name.
   */
  @NonNull
  public final Button buttonK0;

  @NonNull
  public final Button buttonK1;

  @NonNull
  public final Button buttonK2;

  @NonNull
  public final Button buttonK3;

  @NonNull
  public final Button buttonK4;

  @NonNull
  public final Button buttonK5;

  @NonNull
  public final Button buttonK6;

  @NonNull
  public final Button buttonK7;

  @NonNull
  public final Button buttonK8;

  @NonNull
  public final Button buttonK9;

  /**
   * Holds the frame with ID k_fingerprint, the only key frame that is kept; the constructor
   * receives it as keyFingerprint.
   */
  @NonNull
  public final FrameLayout fingerprintKey;

  /**
   * Receives every view bind found, including the ten digit frames, the delete frame, a second
   * reference to the root and the four rows. It stores only the root, the twelve buttons and the
   * fingerprint frame.
   */
  private PinKeypadBinding(@NonNull LinearLayout rootView, @NonNull ImageButton buttonDelete,
      @NonNull ImageButton buttonFingerprint, @NonNull Button buttonK0, @NonNull Button buttonK1,
      @NonNull Button buttonK2, @NonNull Button buttonK3, @NonNull Button buttonK4,
      @NonNull Button buttonK5, @NonNull Button buttonK6, @NonNull Button buttonK7,
      @NonNull Button buttonK8, @NonNull Button buttonK9, @NonNull FrameLayout keyK0,
      @NonNull FrameLayout keyK1, @NonNull FrameLayout keyK2, @NonNull FrameLayout keyK3,
      @NonNull FrameLayout keyK4, @NonNull FrameLayout keyK5, @NonNull FrameLayout keyK6,
      @NonNull FrameLayout keyK7, @NonNull FrameLayout keyK8, @NonNull FrameLayout keyK9,
      @NonNull FrameLayout keyDelete, @NonNull FrameLayout keyFingerprint,
      @NonNull LinearLayout rootView2, @NonNull TableRow row1, @NonNull TableRow row2,
      @NonNull TableRow row3, @NonNull TableRow row4) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.buttonFingerprint = buttonFingerprint;
    this.buttonK0 = buttonK0;
    this.buttonK1 = buttonK1;
    this.buttonK2 = buttonK2;
    this.buttonK3 = buttonK3;
    this.buttonK4 = buttonK4;
    this.buttonK5 = buttonK5;
    this.buttonK6 = buttonK6;
    this.buttonK7 = buttonK7;
    this.buttonK8 = buttonK8;
    this.buttonK9 = buttonK9;
    this.fingerprintKey = keyFingerprint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root passed in must be the keypad's LinearLayout itself. Child lookups search the views
   * below it, and the root is also cast to LinearLayout.
   */
  @NonNull
  public static PinKeypadBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is written before each lookup, so a break leaves it naming the view that was not found.
    // For example, with no k_delete view present, the twenty-two earlier lookups pass and the
    // message ends in id/k_delete.
    missingId: {
      id = R.id.buttonDelete;
      ImageButton buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.buttonFingerprint;
      ImageButton buttonFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (buttonFingerprint == null) {
        break missingId;
      }

      id = R.id.buttonK0;
      Button buttonK0 = ViewBindings.findChildViewById(rootView, id);
      if (buttonK0 == null) {
        break missingId;
      }

      id = R.id.buttonK1;
      Button buttonK1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonK1 == null) {
        break missingId;
      }

      id = R.id.buttonK2;
      Button buttonK2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonK2 == null) {
        break missingId;
      }

      id = R.id.buttonK3;
      Button buttonK3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonK3 == null) {
        break missingId;
      }

      id = R.id.buttonK4;
      Button buttonK4 = ViewBindings.findChildViewById(rootView, id);
      if (buttonK4 == null) {
        break missingId;
      }

      id = R.id.buttonK5;
      Button buttonK5 = ViewBindings.findChildViewById(rootView, id);
      if (buttonK5 == null) {
        break missingId;
      }

      id = R.id.buttonK6;
      Button buttonK6 = ViewBindings.findChildViewById(rootView, id);
      if (buttonK6 == null) {
        break missingId;
      }

      id = R.id.buttonK7;
      Button buttonK7 = ViewBindings.findChildViewById(rootView, id);
      if (buttonK7 == null) {
        break missingId;
      }

      id = R.id.buttonK8;
      Button buttonK8 = ViewBindings.findChildViewById(rootView, id);
      if (buttonK8 == null) {
        break missingId;
      }

      id = R.id.buttonK9;
      Button buttonK9 = ViewBindings.findChildViewById(rootView, id);
      if (buttonK9 == null) {
        break missingId;
      }

      // Frame IDs use the k_ prefix with an underscore, while button IDs use the button prefix.
      // Both sets must exist for binding to succeed.
      id = R.id.k_0;
      FrameLayout keyK0 = ViewBindings.findChildViewById(rootView, id);
      if (keyK0 == null) {
        break missingId;
      }

      id = R.id.k_1;
      FrameLayout keyK1 = ViewBindings.findChildViewById(rootView, id);
      if (keyK1 == null) {
        break missingId;
      }

      id = R.id.k_2;
      FrameLayout keyK2 = ViewBindings.findChildViewById(rootView, id);
      if (keyK2 == null) {
        break missingId;
      }

      id = R.id.k_3;
      FrameLayout keyK3 = ViewBindings.findChildViewById(rootView, id);
      if (keyK3 == null) {
        break missingId;
      }

      id = R.id.k_4;
      FrameLayout keyK4 = ViewBindings.findChildViewById(rootView, id);
      if (keyK4 == null) {
        break missingId;
      }

      id = R.id.k_5;
      FrameLayout keyK5 = ViewBindings.findChildViewById(rootView, id);
      if (keyK5 == null) {
        break missingId;
      }

      id = R.id.k_6;
      FrameLayout keyK6 = ViewBindings.findChildViewById(rootView, id);
      if (keyK6 == null) {
        break missingId;
      }

      id = R.id.k_7;
      FrameLayout keyK7 = ViewBindings.findChildViewById(rootView, id);
      if (keyK7 == null) {
        break missingId;
      }

      id = R.id.k_8;
      FrameLayout keyK8 = ViewBindings.findChildViewById(rootView, id);
      if (keyK8 == null) {
        break missingId;
      }

      id = R.id.k_9;
      FrameLayout keyK9 = ViewBindings.findChildViewById(rootView, id);
      if (keyK9 == null) {
        break missingId;
      }

      id = R.id.k_delete;
      FrameLayout keyDelete = ViewBindings.findChildViewById(rootView, id);
      if (keyDelete == null) {
        break missingId;
      }

      id = R.id.k_fingerprint;
      FrameLayout keyFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (keyFingerprint == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the checks. A root that is not a LinearLayout
      // throws a ClassCastException after the key lookups pass and before the rows are looked up.
      LinearLayout rootView2 = (LinearLayout) rootView;

      // The four rows are looked up last, so a missing row is reported only when every button and
      // frame is present.
      id = R.id.row1;
      TableRow row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row2;
      TableRow row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.row3;
      TableRow row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      id = R.id.row4;
      TableRow row4 = ViewBindings.findChildViewById(rootView, id);
      if (row4 == null) {
        break missingId;
      }

      // rootView is cast again and passed beside rootView2; both refer to the same object.
      return new PinKeypadBinding((LinearLayout) rootView, buttonDelete, buttonFingerprint,
          buttonK0, buttonK1, buttonK2, buttonK3, buttonK4, buttonK5, buttonK6, buttonK7, buttonK8,
          buttonK9, keyK0, keyK1, keyK2, keyK3, keyK4, keyK5, keyK6, keyK7, keyK8, keyK9,
          keyDelete, keyFingerprint, rootView2, row1, row2, row3, row4);
    }
    // getResourceName turns the int id into a full name such as <package>:id/row4, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
