/*
 * Binds an action row that has already been inflated: a ConstraintLayout holding a guideline, an
 * image, a title and a subtitle. There is no inflate method, so the view must come from elsewhere
 * and be passed to bind, which checks each child in turn and throws naming the first one that is
 * missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import no.valtario.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InsuranceDetailActionBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView actionImage;
    public final TextView actionSubtitle;
    public final TextView actionTitle;

    /**
     * Takes the guideline as well, but keeps only the root, the image and the two texts.
     */
    private InsuranceDetailActionBinding(ConstraintLayout root, Guideline guideline, ImageView actionImage, TextView actionSubtitle, TextView actionTitle) {
        this.rootView = root;
        this.actionImage = actionImage;
        this.actionSubtitle = actionSubtitle;
        this.actionTitle = actionTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static InsuranceDetailActionBinding bind(View v) {
        // The guideline is looked up first and is required; a layout without guideline5 fails
        // before any visible view is checked, and the message names guideline5.
        int id = R.id.guideline5;

        Guideline guideline = (Guideline) ViewBindings.findChildViewById(v, R.id.guideline5);
        if (guideline != null) {
            id = R.id.imgInsuranceDetailAction;
            ImageView actionImage = (ImageView) ViewBindings.findChildViewById(v, R.id.imgInsuranceDetailAction);
            if (actionImage != null) {
                id = R.id.txtDetailActionSubTitle;
                TextView actionSubtitle = (TextView) ViewBindings.findChildViewById(v, R.id.txtDetailActionSubTitle);
                if (actionSubtitle != null) {
                    id = R.id.txtDetailActionTitle;
                    TextView actionTitle = (TextView) ViewBindings.findChildViewById(v, R.id.txtDetailActionTitle);
                    if (actionTitle != null) {
                        // Every view passed here has been checked for null; the cast requires a
                        // ConstraintLayout root.
                        return new InsuranceDetailActionBinding((ConstraintLayout) v, guideline, actionImage, actionSubtitle, actionTitle);
                    }
                }
            }
        }

        // id holds the lookup that ran last, which is the one that returned null.
        String missingId = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
