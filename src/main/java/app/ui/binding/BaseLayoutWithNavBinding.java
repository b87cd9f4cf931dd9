/*
 * Binds the base screen layout that carries a bottom navigation view. Both inflate overloads end
 * in bind. bind verifies seven child IDs, in order, and requires the root to be a ConstraintLayout
 * before it builds the binding. Apart from the root, only fillScreenContainer and
 * valtarioBottomNav are exposed as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import no.valtario.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BaseLayoutWithNavBinding implements ViewBinding {
  /**
   * The ConstraintLayout root of the bound layout, also passed to the constructor as rootLayout.
   */
  private final ConstraintLayout rootView;

  public final FrameLayout fillScreenContainer;

  public final BottomNavigationView valtarioBottomNav;

  /**
   * Private, and reached only through bind with every view already verified as non-null.
   */
  private BaseLayoutWithNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomSheet, @NonNull CoordinatorLayout bottomSheetScrim,
      @NonNull LinearLayout content, @NonNull FrameLayout contentFrame,
      @NonNull ConstraintLayout rootLayout, @NonNull FrameLayout fillScreenContainer,
      @NonNull BottomNavigationView valtarioBottomNav,
      @NonNull ConstraintLayout valtarioBottomNavContainer) {
    this.rootView = rootView;
    this.fillScreenContainer = fillScreenContainer;
    this.valtarioBottomNav = valtarioBottomNav;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. With a null parent, the root's
   * layout_ attributes produce no layout params until the view is added somewhere.
   */
  @NonNull
  public static BaseLayoutWithNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false makes the call return the layout root instead of parent,
   * which bind needs. When attachToParent is true the root is then added to parent, so a null
   * parent is not allowed in that case.
   */
  @NonNull
  public static BaseLayoutWithNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.baselayout_with_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches only beneath rootView. A view is found only inside this layout's
   * tree, and the first ID without a match ends the block through the labeled break.
   */
  @NonNull
  public static BaseLayoutWithNavBinding bind(@NonNull View rootView) {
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

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up. The cast throws ClassCastException for a
      // root that is not a ConstraintLayout, after the four earlier lookups have succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.fill_screen_container;
      FrameLayout fillScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fillScreenContainer == null) {
        break missingId;
      }

      id = R.id.valtario_bottomNav;
      BottomNavigationView valtarioBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (valtarioBottomNav == null) {
        break missingId;
      }

      id = R.id.valtario_bottom_nav_container;
      ConstraintLayout valtarioBottomNavContainer = ViewBindings.findChildViewById(rootView, id);
      if (valtarioBottomNavContainer == null) {
        break missingId;
      }

      // rootView is cast a second time here. It is the same object as rootLayout.
      return new BaseLayoutWithNavBinding((ConstraintLayout) rootView, bottomSheet,
          bottomSheetScrim, content, contentFrame, rootLayout, fillScreenContainer,
          valtarioBottomNav, valtarioBottomNavContainer);
    }
    // Reached only by a break, with id set to the ID whose lookup returned null. For example, when
    // fill_screen_container is absent the message ends in id/fill_screen_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
