/*
 * Binds a layout holding a RecyclerView and a title TextView under a ConstraintLayout root.
 * Inflating goes through bind, which looks up each required child by ID in a fixed order and fails
 * with the resource name of the first one that is absent. Only the RecyclerView is kept as a
 * public field; the title is looked up solely so that a layout without it is rejected.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import no.valtario.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityTempMeldSkadeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView insuranceList;

  private ActivityTempMeldSkadeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView insuranceList, @NonNull TextView msTxtTitle) {
    this.rootView = rootView;
    this.insuranceList = insuranceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTempMeldSkadeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTempMeldSkadeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then adding the view by hand lets the layout take the
    // parent's layout parameters, while bind still runs on the new root rather than on the parent.
    View root = inflater.inflate(R.layout.activity_temp_meld_skade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTempMeldSkadeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The layout ID does not match the field name: the view with ID MsRvAllInsurances becomes
      // insuranceList.
      id = R.id.MsRvAllInsurances;
      RecyclerView insuranceList = ViewBindings.findChildViewById(rootView, id);
      if (insuranceList == null) {
        break missingId;
      }

      id = R.id.MsTxtTitle;
      TextView msTxtTitle = ViewBindings.findChildViewById(rootView, id);
      if (msTxtTitle == null) {
        break missingId;
      }

      return new ActivityTempMeldSkadeBinding((ConstraintLayout) rootView, insuranceList,
          msTxtTitle);
    }
    // getResourceName gives the full name, so a layout without the title yields "Missing required
    // view with ID: <package>:id/MsTxtTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
