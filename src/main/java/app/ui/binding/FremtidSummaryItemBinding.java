/*
 * Binds a summary row made of a dot image, an amount text and a name text inside a
 * ConstraintLayout root. inflate builds the row from its layout and hands it to bind, which
 * requires all three children and otherwise throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import no.valtario.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FremtidSummaryItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView dotImage;
    public final TextView amountText;
    public final TextView nameText;

    private FremtidSummaryItemBinding(ConstraintLayout root, ImageView dotImage, TextView amountText, TextView nameText) {
        this.rootView = root;
        this.dotImage = dotImage;
        this.amountText = amountText;
        this.nameText = nameText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FremtidSummaryItemBinding bind(View v) {
        // Starts at the first lookup's id and is advanced before each later lookup, so the failure
        // message names the lookup that returned null. Example: with imageDot present and
        // textAmount absent, the message ends with textAmount's resource name.
        int id = R.id.imageDot;

        ImageView dotImage = (ImageView) ViewBindings.findChildViewById(v, R.id.imageDot);
        if (dotImage != null) {
            id = R.id.textAmount;
            TextView amountText = (TextView) ViewBindings.findChildViewById(v, R.id.textAmount);
            if (amountText != null) {
                id = R.id.textName;
                TextView nameText = (TextView) ViewBindings.findChildViewById(v, R.id.textName);
                if (nameText != null) {
                    // Only reached once all three views are found; the cast needs a
                    // ConstraintLayout root.
                    return new FremtidSummaryItemBinding((ConstraintLayout) v, dotImage, amountText, nameText);
                }
            }
        }

        String missingId = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FremtidSummaryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching by hand after an unattached inflate keeps the returned view the row root that
        // bind expects.
        View view = inflater.inflate(R.layout.evtevio_fremtid_summary_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
