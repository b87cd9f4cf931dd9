/*
 * Binds an offline dialog whose ScrollView root holds two call panels, each with an icon, a label
 * and a number text, plus four numbered text views and a text for showing all travel cards.
 * inflate builds the tree from its layout and passes the root to bind, which requires thirteen
 * children in a fixed order and throws naming the first one that is missing. Only the two panel
 * layouts and the travel-card text are stored as fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import no.valtario.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OfflineDialogBinding implements ViewBinding {
  /**
   * The root here is a ScrollView rather than a ConstraintLayout or RelativeLayout, and bind casts
   * v to match.
   */
  private final ScrollView rootView;

  public final ConstraintLayout callInsurerLayout;

  public final ConstraintLayout callSosLayout;

  public final TextView showAllTravelCardsText;

  /**
   * Receives the root and all thirteen children but keeps only three; nothing is checked here
   * because bind has already rejected every null.
   */
  private OfflineDialogBinding(ScrollView root, ConstraintLayout callInsurerLayout,
      ConstraintLayout callSosLayout, ImageView offlineImgCallInsurer,
      ImageView offlineImgCallSos, TextView offlineTxtCallInsurer, TextView offlineTxtCallSos,
      TextView offlineTxtNumberInsurer, TextView offlineTxtNumberSos, TextView textView13,
      TextView textView4, TextView textView7, TextView textView9, TextView showAllTravelCardsText) {
    this.rootView = root;
    this.callInsurerLayout = callInsurerLayout;
    this.callSosLayout = callSosLayout;
    this.showAllTravelCardsText = showAllTravelCardsText;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static OfflineDialogBinding bind(View v) {
    // Set inside each lookup's argument. Example: with both panels and both icons present but
    // offline_txtCallValtario missing, id stops at that label's id and the exception reports it.
    int id;
    ConstraintLayout callInsurerLayout = (ConstraintLayout) ViewBindings.findChildViewById(v, id = R.id.layoutCallValtario);
    if (callInsurerLayout != null) {
      ConstraintLayout callSosLayout = (ConstraintLayout) ViewBindings.findChildViewById(v, id = R.id.layoutCallSOS);
      if (callSosLayout != null) {
        ImageView offlineImgCallInsurer = (ImageView) ViewBindings.findChildViewById(v, id = R.id.offline_imgCallValtario);
        if (offlineImgCallInsurer != null) {
          ImageView offlineImgCallSos = (ImageView) ViewBindings.findChildViewById(v, id = R.id.offline_imgCallSOS);
          if (offlineImgCallSos != null) {
            TextView offlineTxtCallInsurer = (TextView) ViewBindings.findChildViewById(v, id = R.id.offline_txtCallValtario);
            if (offlineTxtCallInsurer != null) {
              TextView offlineTxtCallSos = (TextView) ViewBindings.findChildViewById(v, id = R.id.offline_txtCallSOS);
              if (offlineTxtCallSos != null) {
                TextView offlineTxtNumberInsurer = (TextView) ViewBindings.findChildViewById(v, id = R.id.offline_txtNumberValtario);
                if (offlineTxtNumberInsurer != null) {
                  TextView offlineTxtNumberSos = (TextView) ViewBindings.findChildViewById(v, id = R.id.offline_txtNumberSOS);
                  if (offlineTxtNumberSos != null) {
                    // The numbered text views are required like the rest even though no field
                    // exposes them; removing one from the layout makes bind throw.
                    TextView textView13 = (TextView) ViewBindings.findChildViewById(v, id = R.id.textView13);
                    if (textView13 != null) {
                      TextView textView4 = (TextView) ViewBindings.findChildViewById(v, id = R.id.textView4);
                      if (textView4 != null) {
                        TextView textView7 = (TextView) ViewBindings.findChildViewById(v, id = R.id.textView7);
                        if (textView7 != null) {
                          TextView textView9 = (TextView) ViewBindings.findChildViewById(v, id = R.id.textView9);
                          if (textView9 != null) {
                            TextView showAllTravelCardsText = (TextView) ViewBindings.findChildViewById(v, id = R.id.txtShowAllTravelCards);
                            if (showAllTravelCardsText != null) {
                              // Cast to ScrollView: a layout whose root has another type fails
                              // here with ClassCastException, after all thirteen lookups have
                              // succeeded.
                              return new OfflineDialogBinding((ScrollView) v,
                                  callInsurerLayout, callSosLayout, offlineImgCallInsurer,
                                  offlineImgCallSos, offlineTxtCallInsurer, offlineTxtCallSos,
                                  offlineTxtNumberInsurer, offlineTxtNumberSos, textView13,
                                  textView4, textView7, textView9, showAllTravelCardsText);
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
    // Only the first missing id is reported, because the lookups after it never run.
    String missingId = v.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static OfflineDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind receives the ScrollView root rather than the parent;
    // attachToParent true needs a non-null parent.
    View view = inflater.inflate(R.layout.dialog_offline, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
