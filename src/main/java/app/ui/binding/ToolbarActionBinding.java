/*
 * Binds an existing toolbar RelativeLayout with a back image, an action text and a title text;
 * with no inflate method, an already inflated root is passed to bind, which requires all three
 * children and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import no.valtario.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarActionBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView backImage;
    public final TextView actionText;
    public final TextView titleText;

    private ToolbarActionBinding(RelativeLayout root, ImageView backImage, TextView actionText, TextView titleText) {
        this.rootView = root;
        this.backImage = backImage;
        this.actionText = actionText;
        this.titleText = titleText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ToolbarActionBinding bind(View v) {
        // id is set first and then reused as the lookup argument, so it equals the id of the most
        // recent lookup; on a miss the exception names that view, for example toolbarTextAction
        // when the back image exists but the action text does not.
        int id = R.id.toolbarImageBack;

        ImageView backImage = ViewBindings.findChildViewById(v, id);
        if (backImage != null) {
            id = R.id.toolbarTextAction;
            TextView actionText = ViewBindings.findChildViewById(v, id);
            if (actionText != null) {
                id = R.id.toolbarTextTitle;
                TextView titleText = ViewBindings.findChildViewById(v, id);
                if (titleText != null) {
                    // All three views were found; the cast needs a RelativeLayout root.
                    return new ToolbarActionBinding((RelativeLayout) v, backImage, actionText, titleText);
                }
            }
        }

        // Reached after the first failed lookup; getResourceName supplies the readable name for
        // the message.
        String missingId = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
