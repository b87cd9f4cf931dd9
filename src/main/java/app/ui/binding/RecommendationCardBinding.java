/*
 * Gives typed access to the recommendation card layout. inflate creates the tree and hands it to
 * bind. bind looks up fifteen child IDs in a fixed order and casts the root to CardView, throwing
 * on the first missing ID. The binding exposes the root and ten views as fields, covering a
 * text-only card, a card with an image, the layoutIngenAnbefalinger layout, and skeleton2Layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.valtario.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecommendationCardBinding implements ViewBinding {
  /**
   * Card root returned by getRoot. It comes from the cast of the view passed to bind.
   */
  private final CardView rootView;

  public final Button buttonCardAction;

  public final TextView cardDescriptionText;

  public final TextView cardTitleText;

  public final TextView imageCardTitleText;

  public final ImageView imgAnbefaling;

  public final ConstraintLayout layoutAnbefaling;

  public final ConstraintLayout layoutAnbefalingWithImage;

  public final ConstraintLayout layoutIngenAnbefalinger;

  public final LinearLayout skeleton2Layout;

  public final LinearLayout layoutTitleAndBody;

  /**
   * Private, so construction happens only through bind, after all fifteen lookups have returned
   * non-null views.
   */
  private RecommendationCardBinding(@NonNull CardView rootView, @NonNull View bigBlockView,
      @NonNull Button buttonCardAction, @NonNull TextView cardDescriptionText,
      @NonNull TextView cardTitleText, @NonNull TextView imageCardTitleText,
      @NonNull ImageView imgAnbefaling, @NonNull ConstraintLayout layoutAnbefaling,
      @NonNull ConstraintLayout layoutAnbefalingWithImage,
      @NonNull ConstraintLayout layoutIngenAnbefalinger,
      @NonNull LinearLayout layoutTitleAndBody, @NonNull LinearLayout linearLayout,
      @NonNull TextView noActivityDescription, @NonNull LinearLayout skeleton2Layout,
      @NonNull TextView textIngenAktivitetTitle, @NonNull ImageView walkingPerson) {
    this.rootView = rootView;
    this.buttonCardAction = buttonCardAction;
    this.cardDescriptionText = cardDescriptionText;
    this.cardTitleText = cardTitleText;
    this.imageCardTitleText = imageCardTitleText;
    this.imgAnbefaling = imgAnbefaling;
    this.layoutAnbefaling = layoutAnbefaling;
    this.layoutAnbefalingWithImage = layoutAnbefalingWithImage;
    this.layoutIngenAnbefalinger = layoutIngenAnbefalinger;
    this.skeleton2Layout = skeleton2Layout;
    this.layoutTitleAndBody = layoutTitleAndBody;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Uses attachToRoot false so the call returns the card rather than parent. It then adds the card
   * to parent when attachToParent is true, which fails if parent is null.
   */
  @NonNull
  public static RecommendationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evtevio_card_recommendation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup sets id before searching and breaks out of the labeled block on a null result. At
   * most one missing view is reported per call: the first in the order below.
   */
  @NonNull
  public static RecommendationCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bigBlockView;
      // Looked up as a plain View, so any view class carrying this ID passes.
      View bigBlockView = ViewBindings.findChildViewById(rootView, id);
      if (bigBlockView == null) {
        break missingId;
      }

      id = R.id.buttonCardAction;
      Button buttonCardAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonCardAction == null) {
        break missingId;
      }

      id = R.id.cardDescriptionText;
      TextView cardDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (cardDescriptionText == null) {
        break missingId;
      }

      id = R.id.cardTitleText;
      TextView cardTitleText = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleText == null) {
        break missingId;
      }

      id = R.id.imageCardTitleText;
      TextView imageCardTitleText = ViewBindings.findChildViewById(rootView, id);
      if (imageCardTitleText == null) {
        break missingId;
      }

      id = R.id.imgAnbefaling;
      ImageView imgAnbefaling = ViewBindings.findChildViewById(rootView, id);
      if (imgAnbefaling == null) {
        break missingId;
      }

      id = R.id.layoutAnbefaling;
      ConstraintLayout layoutAnbefaling = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnbefaling == null) {
        break missingId;
      }

      id = R.id.layoutAnbefalingWithImage;
      ConstraintLayout layoutAnbefalingWithImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnbefalingWithImage == null) {
        break missingId;
      }

      id = R.id.layoutIngenAnbefalinger;
      ConstraintLayout layoutIngenAnbefalinger = ViewBindings.findChildViewById(rootView, id);
      if (layoutIngenAnbefalinger == null) {
        break missingId;
      }

      id = R.id.layoutTitleAndBody;
      LinearLayout layoutTitleAndBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleAndBody == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The same ID name is also looked up by ActivityCardBinding. Because the search is limited
      // to views beneath rootView, a matching view in another card's tree is never returned here.
      id = R.id.noActivity_description;
      TextView noActivityDescription = ViewBindings.findChildViewById(rootView, id);
      if (noActivityDescription == null) {
        break missingId;
      }

      id = R.id.skeleton2_layout;
      LinearLayout skeleton2Layout = ViewBindings.findChildViewById(rootView, id);
      if (skeleton2Layout == null) {
        break missingId;
      }

      id = R.id.textIngenAktivitet_title;
      TextView textIngenAktivitetTitle = ViewBindings.findChildViewById(rootView, id);
      if (textIngenAktivitetTitle == null) {
        break missingId;
      }

      id = R.id.walkingPerson;
      ImageView walkingPerson = ViewBindings.findChildViewById(rootView, id);
      if (walkingPerson == null) {
        break missingId;
      }

      // The CardView cast runs only after all fifteen lookups pass. A root of another class then
      // fails with ClassCastException instead of the missing-ID exception.
      return new RecommendationCardBinding((CardView) rootView, bigBlockView, buttonCardAction,
          cardDescriptionText, cardTitleText, imageCardTitleText, imgAnbefaling,
          layoutAnbefaling, layoutAnbefalingWithImage, layoutIngenAnbefalinger,
          layoutTitleAndBody, linearLayout, noActivityDescription, skeleton2Layout,
          textIngenAktivitetTitle, walkingPerson);
    }
    // id is left at the failing lookup. For example, if skeleton2_layout is absent, the first
    // twelve lookups pass and the message names id/skeleton2_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
