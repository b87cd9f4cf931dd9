/*
 * Wraps an inflated consent dialog layout so callers reach its ask, wait and error panels, buttons
 * and check box through typed fields instead of repeated view lookups. inflate creates the view
 * tree from its layout resource, optionally adds it to a parent, and hands the root to bind. bind
 * looks up eighteen required children in a fixed order and calls the private constructor only when
 * every one of them is found; otherwise it throws naming the first missing id. The resulting
 * object holds final references, so it keeps the views it was bound to and never queries the tree
 * again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import no.valtario.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, since the constructor is private, so each public field is
 * non-null once an instance exists.
 */
public final class ConsentDialogBinding implements ViewBinding {
    /**
     * The same View object that was passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    private final ConstraintLayout rootView;
    public final Button cancelButton;
    public final Button cancelErrorButton;
    public final Button cancelWaitButton;
    public final Button confirmButton;
    public final CheckBox consentCheckBox;
    /**
     * The ask, wait and error panels are only exposed here; the binding never changes their
     * visibility, so switching between states is up to whoever holds the binding.
     */
    public final ConstraintLayout consentAskLayout;
    public final ConstraintLayout consentErrorLayout;
    public final ConstraintLayout consentWaitLayout;
    public final Button retryButton;
    public final LinearLayout warningMessage;

    /**
     * Stores the root and ten of the eighteen child views passed in; nothing is checked here
     * because bind has already rejected every null before calling.
     */
    private ConsentDialogBinding(ConstraintLayout root, Button cancelButton, Button cancelErrorButton,
            Button cancelWaitButton, Button confirmButton, CheckBox consentCheckBox, ImageView errorMessageArrow,
            TextView errorSupplementary, TextView errorTitle, ImageView graphic, ConstraintLayout consentAskLayout,
            ConstraintLayout consentErrorLayout, ConstraintLayout consentWaitLayout, TextView message,
            ProgressBar progressBar, Button retryButton, TextView waitingSupplementary, TextView waitingTitle,
            LinearLayout warningMessage) {
        this.rootView = root;
        this.cancelButton = cancelButton;
        this.cancelErrorButton = cancelErrorButton;
        this.cancelWaitButton = cancelWaitButton;
        this.confirmButton = confirmButton;
        this.consentCheckBox = consentCheckBox;
        this.consentAskLayout = consentAskLayout;
        this.consentErrorLayout = consentErrorLayout;
        this.consentWaitLayout = consentWaitLayout;
        this.retryButton = retryButton;
        this.warningMessage = warningMessage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Expects v to be the dialog's root ConstraintLayout; the children are searched for beneath
     * it.
     */
    public static ConsentDialogBinding bind(View v) {
        // id is reassigned inside each lookup's argument, so when a lookup returns null and the
        // nesting falls through, it still holds that lookup's id. Example: if cancel_button and
        // cancel_error_button resolve but cancel_wait_button does not, that third assignment is
        // the last one made and the exception names cancel_wait_button.
        int id;

        // Lookups run in a fixed order and stop at the first miss; later ids are never assigned,
        // so only the first missing view is reported even when several are absent.
        Button cancelButton = ViewBindings.findChildViewById(v, id = R.id.cancel_button);
        if (cancelButton != null) {
            Button cancelErrorButton = ViewBindings.findChildViewById(v,
                    id = R.id.cancel_error_button);
            if (cancelErrorButton != null) {
                Button cancelWaitButton = ViewBindings.findChildViewById(v,
                        id = R.id.cancel_wait_button);
                if (cancelWaitButton != null) {
                    Button confirmButton = ViewBindings.findChildViewById(v, id = R.id.confirm_button);
                    if (confirmButton != null) {
                        CheckBox consentCheckBox = ViewBindings.findChildViewById(v,
                                id = R.id.confirm_consent_cb);
                        if (consentCheckBox != null) {
                            ImageView errorArrow = ViewBindings.findChildViewById(v,
                                    id = R.id.error_message_arrow);
                            if (errorArrow != null) {
                                TextView errorSupplementary = ViewBindings.findChildViewById(v, id = R.id.error_supplementary);
                                if (errorSupplementary != null) {
                                    TextView errorTitle = ViewBindings.findChildViewById(v,
                                            id = R.id.error_title);
                                    if (errorTitle != null) {
                                        ImageView graphic = ViewBindings.findChildViewById(v, id = R.id.graphic);
                                        if (graphic != null) {
                                            // The three state panels are required like any other
                                            // child, so a layout that lacks one of them makes bind
                                            // throw rather than return a partial binding.
                                            ConstraintLayout consentAskLayout = ViewBindings.findChildViewById(v, id = R.id.layoutConsentAsk);
                                            if (consentAskLayout != null) {
                                                ConstraintLayout consentErrorLayout = ViewBindings.findChildViewById(v, id = R.id.layoutConsentError);
                                                if (consentErrorLayout != null) {
                                                    ConstraintLayout consentWaitLayout = ViewBindings.findChildViewById(v, id = R.id.layoutConsentWaite);
                                                    if (consentWaitLayout != null) {
                                                        TextView message = ViewBindings.findChildViewById(v, id = R.id.message);
                                                        if (message != null) {
                                                            ProgressBar progressBar = ViewBindings.findChildViewById(v, id = R.id.progressBar);
                                                            if (progressBar != null) {
                                                                Button retryButton = ViewBindings.findChildViewById(v,
                                                                        id = R.id.retry_button);
                                                                if (retryButton != null) {
                                                                    TextView waitingSupplementary = ViewBindings.findChildViewById(v, id = R.id.waiting_supplementary);
                                                                    if (waitingSupplementary != null) {
                                                                        TextView waitingTitle = ViewBindings.findChildViewById(v, id = R.id.waiting_title);
                                                                        if (waitingTitle != null) {
                                                                            LinearLayout warningMessage = ViewBindings.findChildViewById(v, id = R.id.warning_message);
                                                                            if (warningMessage != null) {
                                                                                // Reached only after all eighteen lookups succeeded.
                                                                                // The cast requires v to be a ConstraintLayout; any
                                                                                // other root type fails here with ClassCastException
                                                                                // rather than with the missing-view message.
                                                                                return new ConsentDialogBinding((ConstraintLayout) v,
                                                                                        cancelButton,
                                                                                        cancelErrorButton,
                                                                                        cancelWaitButton,
                                                                                        confirmButton,
                                                                                        consentCheckBox,
                                                                                        errorArrow,
                                                                                        errorSupplementary,
                                                                                        errorTitle,
                                                                                        graphic,
                                                                                        consentAskLayout,
                                                                                        consentErrorLayout,
                                                                                        consentWaitLayout,
                                                                                        message,
                                                                                        progressBar,
                                                                                        retryButton,
                                                                                        waitingSupplementary,
                                                                                        waitingTitle,
                                                                                        warningMessage);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns that numeric id into
        // its readable package:type/entry name for the message.
        String missingId = v.getResources().getResourceName(id);
        // Failing here means no binding with a null field is ever returned; a layout edit that
        // removes or renames one of these ids shows up at the first bind instead of at a later
        // field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * attachToParent true requires a non-null parent, because parent.addView is called on it
     * directly.
     */
    public static ConsentDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false even when attaching: the parent is still used to
        // resolve the root's layout parameters, and the returned view stays the inflated root
        // rather than the parent, which is what bind needs.
        View view = inflater.inflate(R.layout.evtevio_norsk_evtevio_consent_dialog, parent, false);
        if (attachToParent) {
            // Adding the view after inflation gives the same attached result as inflating with
            // attach true, while keeping the reference to the new root.
            parent.addView(view);
        }
        // bind throws if the inflated layout lacks any of the required ids.
        return bind(view);
    }
}
