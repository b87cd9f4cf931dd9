/*
 * Binds the activity_kunde_utbytte layout to typed fields. inflate creates the view tree and
 * passes its root to bind. bind resolves thirteen child ids in a fixed order and constructs the
 * binding only when all of them are found. A missing id ends the lookup with a
 * NullPointerException carrying that id's resource name, so the layout and this list must stay in
 * step. getRoot hands back the inflated ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.valtario.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomerDividendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name is the camel-cased form of the id KU_progressLayout; the exception would show
   * the underscored resource name.
   */
  @NonNull
  public final FrameLayout KUProgressLayout;

  @NonNull
  public final Button btnKUAddAccount;

  @NonNull
  public final Button btnKUAddAccountConfirm;

  @NonNull
  public final Button btnKUGiBort;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textAccountNumberStored;

  @NonNull
  public final TextView txtKUsubtitle;

  /**
   * Private, and bind is its only caller, so every argument has already been null-checked. Several
   * parameters share a type (four TextViews, three Buttons, two ConstraintLayouts), so swapping
   * two of them would still compile and attach a field to the wrong view.
   */
  private CustomerDividendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout KUMainContent, @NonNull FrameLayout KUProgressLayout,
      @NonNull Button btnKUAddAccount, @NonNull Button btnKUAddAccountConfirm,
      @NonNull Button btnKUGiBort, @NonNull ImageButton buttonBack, @NonNull ImageView imageView2,
      @NonNull ConstraintLayout layoutTopBar, @NonNull ProgressBar pbKundeUtbytte,
      @NonNull TextView textAccountNumberStored, @NonNull TextView textTopBarTitle,
      @NonNull TextView textView8, @NonNull TextView txtKUsubtitle) {
    this.rootView = rootView;
    this.KUProgressLayout = KUProgressLayout;
    this.btnKUAddAccount = btnKUAddAccount;
    this.btnKUAddAccountConfirm = btnKUAddAccountConfirm;
    this.btnKUGiBort = btnKUGiBort;
    this.buttonBack = buttonBack;
    this.imageView2 = imageView2;
    this.textAccountNumberStored = textAccountNumberStored;
    this.txtKUsubtitle = txtKUsubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static CustomerDividendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerDividendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout's root, not parent, and bind
    // receives the right view. Attaching is then done by hand. attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_kunde_utbytte, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If bind throws, the root has already been added to parent and
    // stays there.
    return bind(root);
  }

  @NonNull
  public static CustomerDividendBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // If KU_mainContent is absent, id still holds this value at the break, and the message names
      // KU_mainContent with its underscore, not the local variable's spelling.
      id = R.id.KU_mainContent;
      ConstraintLayout KUMainContent = ViewBindings.findChildViewById(rootView, id);
      if (KUMainContent == null) {
        break missingId;
      }

      id = R.id.KU_progressLayout;
      FrameLayout KUProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (KUProgressLayout == null) {
        break missingId;
      }

      id = R.id.btnKUAddAccount;
      Button btnKUAddAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnKUAddAccount == null) {
        break missingId;
      }

      // Each lookup's type is checked when the result is assigned. A view under this id that is
      // not a Button fails with ClassCastException rather than the missing-view exception.
      id = R.id.btnKUAddAccountConfirm;
      Button btnKUAddAccountConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnKUAddAccountConfirm == null) {
        break missingId;
      }

      id = R.id.btnKUGiBort;
      Button btnKUGiBort = ViewBindings.findChildViewById(rootView, id);
      if (btnKUGiBort == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.layoutTopBar;
      ConstraintLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = R.id.pbKundeUtbytte;
      ProgressBar pbKundeUtbytte = ViewBindings.findChildViewById(rootView, id);
      if (pbKundeUtbytte == null) {
        break missingId;
      }

      id = R.id.textAccountNumberStored;
      TextView textAccountNumberStored = ViewBindings.findChildViewById(rootView, id);
      if (textAccountNumberStored == null) {
        break missingId;
      }

      id = R.id.textTopBarTitle;
      TextView textTopBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTopBarTitle == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.txtKUsubtitle;
      TextView txtKUsubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtKUsubtitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless rootView is a ConstraintLayout; a missing
      // child is always reported before this point.
      return new CustomerDividendBinding((ConstraintLayout) rootView, KUMainContent, KUProgressLayout,
          btnKUAddAccount, btnKUAddAccountConfirm, btnKUGiBort, buttonBack, imageView2,
          layoutTopBar, pbKundeUtbytte, textAccountNumberStored, textTopBarTitle, textView8,
          txtKUsubtitle);
    }
    // getResourceName yields the full package:type/entry form, so a missing btnKUGiBort is
    // reported with its qualified name, not the bare entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
