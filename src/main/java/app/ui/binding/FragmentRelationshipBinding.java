/*
 * Gives the relationship screen typed access to its root LinearLayout, a nested toolbar binding
 * and six TextViews. inflate builds fragment_relationship with no parent and passes it to bind.
 * bind resolves the toolbar first and then each TextView by ID, and returns the holder only when
 * all of them were found. A missing view ends the lookup and is reported by its resource name in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.valtario.android.R;

public final class FragmentRelationshipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarActionBinding toolbarBinding;

  @NonNull
  public final TextView textDescription1;

  @NonNull
  public final TextView textSection;

  @NonNull
  public final TextView textRelationshipGuardian;

  @NonNull
  public final TextView textRelationshipSpouse;

  @NonNull
  public final TextView textRelationshipCohabitant;

  @NonNull
  public final TextView textRelationshipChild;

  private FragmentRelationshipBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarActionBinding toolbarBinding, @NonNull TextView textDescription1,
      @NonNull TextView textSection, @NonNull TextView textRelationshipGuardian,
      @NonNull TextView textRelationshipSpouse, @NonNull TextView textRelationshipCohabitant,
      @NonNull TextView textRelationshipChild) {
    this.rootView = rootView;
    this.toolbarBinding = toolbarBinding;
    this.textDescription1 = textDescription1;
    this.textSection = textSection;
    this.textRelationshipGuardian = textRelationshipGuardian;
    this.textRelationshipSpouse = textRelationshipSpouse;
    this.textRelationshipCohabitant = textRelationshipCohabitant;
    this.textRelationshipChild = textRelationshipChild;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelationshipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML width and height are not turned into layout parameters
    // here; the caller attaches the returned root itself.
    return bind(inflater.inflate(R.layout.fragment_relationship, null, false));
  }

  @NonNull
  public static FragmentRelationshipBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.relationship_toolbar;
      // The toolbar is found as a plain View and handed to ToolbarActionBinding.bind, so it is
      // exposed as that nested binding rather than as a View field.
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so a failure inside the nested bind surfaces
      // before any missing TextView here would.
      ToolbarActionBinding binding_toolbarBinding = ToolbarActionBinding.bind(toolbarBinding);

      id = R.id.textDescription1;
      TextView textDescription1 = ViewBindings.findChildViewById(rootView, id);
      if (textDescription1 == null) {
        break missingId;
      }

      id = R.id.textSection;
      TextView textSection = ViewBindings.findChildViewById(rootView, id);
      if (textSection == null) {
        break missingId;
      }

      id = R.id.textRelationshipGuardian;
      TextView textRelationshipGuardian = ViewBindings.findChildViewById(rootView, id);
      if (textRelationshipGuardian == null) {
        break missingId;
      }

      id = R.id.textRelationshipSpouse;
      TextView textRelationshipSpouse = ViewBindings.findChildViewById(rootView, id);
      if (textRelationshipSpouse == null) {
        break missingId;
      }

      id = R.id.textRelationshipCohabitant;
      TextView textRelationshipCohabitant = ViewBindings.findChildViewById(rootView, id);
      if (textRelationshipCohabitant == null) {
        break missingId;
      }

      id = R.id.textRelationshipChild;
      TextView textRelationshipChild = ViewBindings.findChildViewById(rootView, id);
      if (textRelationshipChild == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws a
      // ClassCastException.
      return new FragmentRelationshipBinding((LinearLayout) rootView, binding_toolbarBinding,
          textDescription1, textSection, textRelationshipGuardian, textRelationshipSpouse,
          textRelationshipCohabitant, textRelationshipChild);
    }
    // If the layout lacks relationship_toolbar, for example, the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
