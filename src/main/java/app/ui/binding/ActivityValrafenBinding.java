/*
 * Binds a screen layout with a ConstraintLayout root containing back buttons, loading and
 * empty-state layouts, a MotionLayout, a nested scroll view, a progress bar, a document
 * RecyclerView and several TextViews. inflate hands its new root to bind, which checks fifteen
 * child IDs one after another and stops at the first absent one, throwing with that resource's
 * name. All fifteen must exist for a binding to be built, yet only seven of them, plus the root,
 * are kept as public fields; the rest serve only as a presence check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import no.valtario.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityValrafenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Three separate back buttons are kept, one for each of the normal, empty and loading states.
   * Each of their IDs is required by bind, so a layout that merges them into one view fails to
   * bind.
   */
  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final ImageButton buttonBackEmpty;

  @NonNull
  public final ImageButton buttonLoadingBack;

  /**
   * Container for the empty state. The binding keeps no visibility state of its own, so showing or
   * hiding this view is left to the caller.
   */
  @NonNull
  public final ConstraintLayout layoutEmptyValrafen;

  @NonNull
  public final ConstraintLayout layoutLoading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvDocumentList;

  /**
   * Takes every view that bind looked up so they can be passed in one call, but assigns only those
   * that have fields. imageValrafen, the MotionLayout, the scroll view and the five TextViews are
   * not kept after construction.
   */
  private ActivityValrafenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonBack, @NonNull ImageButton buttonBackEmpty,
      @NonNull ImageButton buttonLoadingBack, @NonNull ImageView imageValrafen,
      @NonNull ConstraintLayout layoutEmptyValrafen, @NonNull ConstraintLayout layoutLoading,
      @NonNull MotionLayout layoutValrafenMotionContainer, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvDocumentList, @NonNull NestedScrollView scrollViewValrafen,
      @NonNull TextView textViewLoading, @NonNull TextView textViewNoMessages,
      @NonNull TextView textViewNoMessagesDescription, @NonNull TextView textViewValrafen,
      @NonNull TextView textViewValrafenEmpty) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonBackEmpty = buttonBackEmpty;
    this.buttonLoadingBack = buttonLoadingBack;
    this.layoutEmptyValrafen = layoutEmptyValrafen;
    this.layoutLoading = layoutLoading;
    this.progressBar = progressBar;
    this.rvDocumentList = rvDocumentList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityValrafenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach false, so the root gets no parent layout parameters and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityValrafenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView, since nothing but the annotation
    // guards the parent.
    View root = inflater.inflate(R.layout.activity_valrafen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityValrafenBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step writes id before its lookup, so when a break leaves the block, id still holds the
    // ID that failed. For example, if the layout lacks progressBar, the seven earlier lookups
    // succeed and id is R.id.progressBar when the block exits.
    missingId: {
      id = R.id.buttonBack;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonBackEmpty;
      ImageButton buttonBackEmpty = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackEmpty == null) {
        break missingId;
      }

      id = R.id.buttonLoadingBack;
      ImageButton buttonLoadingBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoadingBack == null) {
        break missingId;
      }

      id = R.id.imageValrafen;
      ImageView imageValrafen = ViewBindings.findChildViewById(rootView, id);
      if (imageValrafen == null) {
        break missingId;
      }

      id = R.id.layoutEmptyValrafen;
      ConstraintLayout layoutEmptyValrafen = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyValrafen == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      ConstraintLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layoutValrafenMotionContainer;
      // The motion container must be present for binding to succeed, but this binding does not
      // expose it.
      MotionLayout layoutValrafenMotionContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutValrafenMotionContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvDocumentList;
      RecyclerView rvDocumentList = ViewBindings.findChildViewById(rootView, id);
      if (rvDocumentList == null) {
        break missingId;
      }

      id = R.id.scrollViewValrafen;
      NestedScrollView scrollViewValrafen = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewValrafen == null) {
        break missingId;
      }

      id = R.id.textViewLoading;
      TextView textViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoading == null) {
        break missingId;
      }

      id = R.id.textViewNoMessages;
      TextView textViewNoMessages = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoMessages == null) {
        break missingId;
      }

      id = R.id.textViewNoMessagesDescription;
      TextView textViewNoMessagesDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoMessagesDescription == null) {
        break missingId;
      }

      id = R.id.textViewValrafen;
      TextView textViewValrafen = ViewBindings.findChildViewById(rootView, id);
      if (textViewValrafen == null) {
        break missingId;
      }

      id = R.id.textViewValrafenEmpty;
      TextView textViewValrafenEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textViewValrafenEmpty == null) {
        break missingId;
      }

      // The root is cast only after all fifteen children are found. A root that is not a
      // ConstraintLayout but has all its children therefore fails here with a ClassCastException,
      // not with the missing-view message.
      return new ActivityValrafenBinding((ConstraintLayout) rootView, buttonBack, buttonBackEmpty,
          buttonLoadingBack, imageValrafen, layoutEmptyValrafen, layoutLoading,
          layoutValrafenMotionContainer, progressBar, rvDocumentList, scrollViewValrafen,
          textViewLoading, textViewNoMessages, textViewNoMessagesDescription, textViewValrafen,
          textViewValrafenEmpty);
    }
    // Reached only through a break. The message carries the full resource name, such as
    // <package>:id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
