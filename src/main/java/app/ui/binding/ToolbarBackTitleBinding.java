/*
 * Binds a toolbar RelativeLayout holding a title text and a back image. Both inflate overloads
 * build it from the layout and pass the root to bind, which requires both children and throws
 * naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import no.valtario.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBackTitleBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView titleText;
    public final ImageView backImage;

    private ToolbarBackTitleBinding(RelativeLayout root, TextView titleText, ImageView backImage) {
        this.rootView = root;
        this.titleText = titleText;
        this.backImage = backImage;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ToolbarBackTitleBinding bind(View v) {
        // Passed straight to each lookup and updated before the next one, so at the throw it holds
        // the id that was not found: if the title exists but toolbar_img_back does not, the
        // message names toolbar_img_back.
        int id = R.id.toolbar_back_title_text;

        TextView titleText = ViewBindings.findChildViewById(v, id);
        if (titleText != null) {
            id = R.id.toolbar_img_back;
            ImageView backImage = ViewBindings.findChildViewById(v, id);
            if (backImage != null) {
                return new ToolbarBackTitleBinding((RelativeLayout) v, titleText, backImage);
            }
        }

        String missingId = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Null parent and no attaching, so the root's layout parameters are not resolved against any
     * parent; the caller places the returned root.
     */
    public static ToolbarBackTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarBackTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A null parent works here only with attachToParent false; true with a null parent fails
        // at addView.
        View view = inflater.inflate(R.layout.toolbar_back_title, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
