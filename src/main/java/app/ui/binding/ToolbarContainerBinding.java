/*
 * Binds a layout whose root is itself a Toolbar. bind casts the given view, exposes it both as
 * root and as toolbar, and looks up one required FrameLayout child, throwing NullPointerException
 * with the resource name when it is absent. There is no inflate method, so callers pass a view
 * that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.valtario.android.R;

public final class ToolbarContainerBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  private ToolbarContainerBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull FrameLayout toolbarContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarContainerBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root that is not a Toolbar fails with
    // ClassCastException whether or not the child exists.
    Toolbar toolbar = (Toolbar) rootView;

    int id = R.id.toolbar_container;
    FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
    if (toolbarContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and toolbar receive the same object.
    return new ToolbarContainerBinding((Toolbar) rootView, toolbar, toolbarContainer);
  }
}
