/*
 * Binds an error popup whose root ConstraintLayout holds an icon, a title, a description and an
 * action button, and exposes the button and the description text. inflate creates the view from
 * its layout and passes it to bind. bind checks the children in order and either returns a binding
 * or throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import no.valtario.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ErrorPopupBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button actionButton;
    public final TextView descriptionText;

    /**
     * The root arrives twice, as root and as errorPopupRoot; only root, actionButton and
     * descriptionText are stored.
     */
    private ErrorPopupBinding(ConstraintLayout root, Button actionButton, ImageView errorIcon,
            ConstraintLayout errorPopupRoot, TextView descriptionText, TextView titleText) {
        this.rootView = root;
        this.actionButton = actionButton;
        this.descriptionText = descriptionText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ErrorPopupBinding bind(View v) {
        // Assigned inside each lookup's argument so that on failure it holds the id of the lookup
        // that returned null.
        int id;

        Button actionButton = ViewBindings.findChildViewById(v,
                id = R.id.buttonErrorPopupAction);
        if (actionButton != null) {
            ImageView errorIcon = ViewBindings.findChildViewById(v,
                    id = R.id.imageErrorPopupIcon);
            if (errorIcon != null) {
                // The root itself serves as errorPopupRoot instead of being looked up, so this
                // step has no missing-view case; it does need v to be a ConstraintLayout, and any
                // other root type throws ClassCastException before the description lookup runs.
                ConstraintLayout errorPopupRoot = (ConstraintLayout) v;
                TextView descriptionText = ViewBindings.findChildViewById(v, id = R.id.textErrorPopupDescription);
                if (descriptionText != null) {
                    TextView titleText = ViewBindings.findChildViewById(v, id = R.id.textErrorPopupTitle);
                    if (titleText != null) {
                        return new ErrorPopupBinding(errorPopupRoot,
                                actionButton,
                                errorIcon,
                                errorPopupRoot,
                                descriptionText,
                                titleText);
                    }
                }
            }
        }
        // Example: icon found but textErrorPopupDescription missing leaves id at that description
        // id, and getResourceName gives the name that follows the message prefix.
        String missingId = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ErrorPopupBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so the returned view is the popup root; attachToParent true with a
        // null parent fails at addView.
        View view = inflater.inflate(R.layout.error_popup, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
