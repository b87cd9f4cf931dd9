/*
 * Binds the views of a single-input screen: an input field, an included toolbar wrapped in
 * ToolbarActionBinding, and four text views. inflate builds the layout, adds it to parent only
 * when asked, and passes the root to bind. bind finds each child by ID in a fixed order and throws
 * NullPointerException naming the first one absent. The root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.valtario.android.R;
import no.valtario.android.app.ui.SuffixEditText;

public final class SingleInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuffixEditText inputValue;

  /**
   * A nested binding created from the view with ID single_input_toolbar; its own lookups run
   * against that view.
   */
  @NonNull
  public final ToolbarActionBinding toolbar;

  @NonNull
  public final TextView description1;

  @NonNull
  public final TextView description2;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView sectionText;

  private SingleInputBinding(@NonNull LinearLayout rootView, @NonNull SuffixEditText inputValue,
      @NonNull ToolbarActionBinding toolbar, @NonNull TextView description1,
      @NonNull TextView description2, @NonNull TextView errorText, @NonNull TextView sectionText) {
    this.rootView = rootView;
    this.inputValue = inputValue;
    this.toolbar = toolbar;
    this.description1 = description1;
    this.description2 = description2;
    this.errorText = errorText;
    this.sectionText = sectionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the inflated root, not parent, comes back for bind.
    View root = inflater.inflate(R.layout.fragment_single_input, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleInputBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each lookup writes id first, so a break leaves the failed ID behind. For example, if
    // R.id.textError is absent, the input, toolbar and both description lookups succeed first, and
    // id still holds R.id.textError when the error message is built.
    missingId: {
      id = R.id.inputValue;
      SuffixEditText inputValue = ViewBindings.findChildViewById(rootView, id);
      if (inputValue == null) {
        break missingId;
      }

      id = R.id.single_input_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found, so ToolbarActionBinding.bind never gets null
      // here.
      ToolbarActionBinding binding_toolbar = ToolbarActionBinding.bind(toolbar);

      id = R.id.textDescription1;
      TextView description1 = ViewBindings.findChildViewById(rootView, id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.textDescription2;
      TextView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.textError;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.textSection;
      TextView sectionText = ViewBindings.findChildViewById(rootView, id);
      if (sectionText == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout root has another type.
      return new SingleInputBinding((LinearLayout) rootView, inputValue, binding_toolbar,
          description1, description2, errorText, sectionText);
    }
    // Reached only by a break. getResourceName converts id to its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
