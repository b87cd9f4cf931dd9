/*
 * Binds a RelativeLayout row that shows a header and two subheaders, each paired with a value
 * TextView, and exposes all six as fields. inflate builds the row from its layout and passes the
 * root to bind. bind looks up the six children in order and constructs the binding only when every
 * one exists; otherwise it throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import no.valtario.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailInsuranceItemBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView header;
    public final TextView headerValue;
    public final TextView subheader1;
    public final TextView subheader1Value;
    public final TextView subheader2;
    public final TextView subheader2Value;

    private DetailInsuranceItemBinding(RelativeLayout root, TextView header, TextView headerValue, TextView subheader1, TextView subheader1Value, TextView subheader2, TextView subheader2Value) {
        this.rootView = root;
        this.header = header;
        this.headerValue = headerValue;
        this.subheader1 = subheader1;
        this.subheader1Value = subheader1Value;
        this.subheader2 = subheader2;
        this.subheader2Value = subheader2Value;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static DetailInsuranceItemBinding bind(View v) {
        // id is set as a separate statement before each lookup, so it must be updated ahead of
        // every findChildViewById for the failure message to name the view that was not found.
        // Example: header found but headerValue missing leaves id at insuranceDetails_header_val.
        int id = R.id.insuranceDetails_header;

        TextView header = (TextView) ViewBindings.findChildViewById(v, R.id.insuranceDetails_header);
        if (header != null) {
            id = R.id.insuranceDetails_header_val;
            TextView headerValue = (TextView) ViewBindings.findChildViewById(v, R.id.insuranceDetails_header_val);
            if (headerValue != null) {
                id = R.id.insuranceDetails_subheader1;
                TextView subheader1 = (TextView) ViewBindings.findChildViewById(v, R.id.insuranceDetails_subheader1);
                if (subheader1 != null) {
                    id = R.id.insuranceDetails_subheader1_val;
                    TextView subheader1Value = (TextView) ViewBindings.findChildViewById(v, R.id.insuranceDetails_subheader1_val);
                    if (subheader1Value != null) {
                        id = R.id.insuranceDetails_subheader2;
                        TextView subheader2 = (TextView) ViewBindings.findChildViewById(v, R.id.insuranceDetails_subheader2);
                        if (subheader2 != null) {
                            id = R.id.insuranceDetails_subheader2_val;
                            TextView subheader2Value = (TextView) ViewBindings.findChildViewById(v, R.id.insuranceDetails_subheader2_val);
                            if (subheader2Value != null) {
                                // All six lookups succeeded to get here; the cast requires the
                                // bound root to be a RelativeLayout.
                                return new DetailInsuranceItemBinding((RelativeLayout) v, header, headerValue, subheader1, subheader1Value, subheader2, subheader2Value);
                            }
                        }
                    }
                }
            }
        }

        // Reached after the first null lookup; the later lookups are skipped, so a second missing
        // view is not reported.
        String missingId = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent may be null only when attachToParent is false; passing a parent without attaching
     * still lets the row's root layout parameters be resolved against it.
     */
    public static DetailInsuranceItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.detail_insurance_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
