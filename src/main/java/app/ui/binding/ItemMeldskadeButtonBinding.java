/*
 * Binds the item_meldskade_button layout, rooted in a ConstraintLayout, to its title and subtitle
 * TextViews. inflate passes the inflated root to bind, which looks up the two ids and throws a
 * NullPointerException naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.valtario.android.R;

public final class ItemMeldskadeButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mainSubTitle;

  @NonNull
  public final TextView mainTitle;

  private ItemMeldskadeButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mainSubTitle, @NonNull TextView mainTitle) {
    this.rootView = rootView;
    this.mainSubTitle = mainSubTitle;
    this.mainTitle = mainTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument inflate exists here. parent may be null only when attachToParent is
   * false, because addView is called on it.
   */
  @NonNull
  public static ItemMeldskadeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_meldskade_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeldskadeButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // The ids carry an MS prefix that the field names drop: mainSubTitle comes from
      // MStxtMainSubTitle and mainTitle from MStxtMainTitle.
      id = R.id.MStxtMainSubTitle;
      TextView mainSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainSubTitle == null) {
        break missingId;
      }

      id = R.id.MStxtMainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      // The subtitle is checked before the title, so a layout missing both reports
      // MStxtMainSubTitle.
      return new ItemMeldskadeButtonBinding((ConstraintLayout) rootView, mainSubTitle, mainTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
