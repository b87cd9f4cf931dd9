/*
 * Binds the base screen layout without navigation: a content frame, a progress bar, a nested
 * scroll view and a toolbar area. Both inflate overloads delegate to bind. bind checks seven child
 * IDs in order. For the toolbar container it hands the found view to ToolbarContainerBinding.bind,
 * so the nested binding's own checks also run before this binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import no.valtario.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BaseLayoutWithoutNavBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind requires it to be a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final FrameLayout contentFrame;

  public final ProgressBar contentProgress;

  public final NestedScrollView mainScrollView;

  /**
   * A nested binding rather than a plain view, so the toolbar's children are reached through its
   * fields.
   */
  public final ToolbarContainerBinding toolbarContainer;

  private BaseLayoutWithoutNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomSheet, @NonNull CoordinatorLayout bottomSheetScrim,
      @NonNull FrameLayout contentFrame, @NonNull ProgressBar contentProgress,
      @NonNull NestedScrollView mainScrollView, @NonNull FrameLayout parentContainer,
      @NonNull ToolbarContainerBinding toolbarContainer) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.contentProgress = contentProgress;
    this.mainScrollView = mainScrollView;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseLayoutWithoutNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the layout root, not parent, is returned and bound. It then attaches the
   * root when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static BaseLayoutWithoutNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.baselayout_without_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its ID into id first. The first null result breaks out of the block, and
   * the lookups after it are skipped.
   */
  @NonNull
  public static BaseLayoutWithoutNavBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomSheet;
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.bottomSheetScrim;
      CoordinatorLayout bottomSheetScrim = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetScrim == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.content_progress;
      ProgressBar contentProgress = ViewBindings.findChildViewById(rootView, id);
      if (contentProgress == null) {
        break missingId;
      }

      id = R.id.mainScrollView;
      NestedScrollView mainScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mainScrollView == null) {
        break missingId;
      }

      id = R.id.parent_container;
      FrameLayout parentContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentContainer == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      // Looked up as a plain View because it is only used as the root for the nested binding
      // below.
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // The nested bind runs after every other lookup here has passed. Any exception it raises
      // propagates out of this method unchanged, since nothing here catches it.
      ToolbarContainerBinding binding_toolbarContainer = ToolbarContainerBinding.bind(toolbarContainer);

      return new BaseLayoutWithoutNavBinding((ConstraintLayout) rootView, bottomSheet,
          bottomSheetScrim, contentFrame, contentProgress, mainScrollView, parentContainer,
          binding_toolbarContainer);
    }
    // Builds the message from the resource name of the failing ID, for example one ending in
    // id/mainScrollView when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
