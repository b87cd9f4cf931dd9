/*
 * Binds a web-page screen: a ConstraintLayout root with a toolbar layout, a back button, title
 * text, a progress bar and a WebView. inflate passes its root to bind, which looks up five
 * children in order and throws on the first missing one, naming it. Four of them are kept as
 * public fields; the toolbar layout is only checked for presence.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.valtario.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonBack;

  /**
   * Filled from the view with ID fullview_progress; the field name does not follow the ID.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Filled from the view with ID fullview_webview.
   */
  @NonNull
  public final WebView webView;

  @NonNull
  public final TextView textTitle;

  private ActivityWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonBack, @NonNull ProgressBar progressBar, @NonNull WebView webView,
      @NonNull ConstraintLayout layoutWebviewToolbar, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.progressBar = progressBar;
    this.webView = webView;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and leaves any attaching to the addView below, so there is a
    // single attach step. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. For example, a
    // layout lacking layoutWebviewToolbar passes the first three lookups and throws with that
    // name.
    missingId: {
      id = R.id.buttonBack;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.fullview_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.fullview_webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.layoutWebviewToolbar;
      ConstraintLayout layoutWebviewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebviewToolbar == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast only after all five children are found. A root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      return new ActivityWebviewBinding((ConstraintLayout) rootView, buttonBack, progressBar,
          webView, layoutWebviewToolbar, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
