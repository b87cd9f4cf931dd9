/*
 * Connects the views of the fragment_forsikring layout to typed fields, so callers can reach them
 * without their own ID lookups. A caller either inflates the layout through one of the inflate
 * methods or passes an already inflated root to bind. Both paths end in bind, which looks up 24
 * IDs in a fixed order, casts the root to MotionLayout and hands the results to the private
 * constructor. The first ID that is not found stops the lookups and is named in a
 * NullPointerException, so a returned binding has every public field set to a found view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import no.valtario.android.R;

/**
 * View binding for R.layout.fragment_forsikring.
 */
public final class InsuranceBinding implements ViewBinding {
  /**
   * The layout root itself, the same view that bind casts to MotionLayout, so the layout's top
   * element must be a MotionLayout.
   */
  @NonNull
  private final MotionLayout root;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Button addInsuranceButton;

  /**
   * Filled from the view with ID content_frame_add_insurance.
   */
  @NonNull
  public final RelativeLayout contentFrameAddInsurance;

  @NonNull
  public final RelativeLayout dataContainer;

  @NonNull
  public final ImageView imgMainHeader;

  @NonNull
  public final ConstraintLayout insuranceClaimsLayout;

  @NonNull
  public final FrameLayout layoutRenderLoadingView;

  /**
   * Filled from the view with ID rvAvailableInsurances.
   */
  @NonNull
  public final RecyclerView insurancesRecycler;

  @NonNull
  public final TextView tempInfoView;

  @NonNull
  public final TextView textInsuranceClaimsCount;

  @NonNull
  public final TextView textNoInsurance;

  /**
   * Filled from the view with ID txtMain_greetings.
   */
  @NonNull
  public final TextView greetingsText;

  @NonNull
  public final TextView txtMainSubtitle;

  @NonNull
  public final TextView txtMainTitle;

  @NonNull
  public final TextView textInsuranceHeader;

  /**
   * Filled from the view with ID txtMeldSkade.
   */
  @NonNull
  public final TextView meldSkadeText;

  /**
   * Receives the views in the order bind looks them up and stores the root plus the views exposed
   * as public fields. The arguments root and rootLayout are the same object, both cast from the
   * view passed to bind.
   */
  private InsuranceBinding(@NonNull MotionLayout root,
      @NonNull LottieAnimationView animationView, @NonNull Button addInsuranceButton,
      @NonNull View btnDivider, @NonNull RelativeLayout contentFrame,
      @NonNull RelativeLayout dataContainer, @NonNull Guideline guideline3,
      @NonNull ImageView imageView7, @NonNull ImageView imgMainHeader,
      @NonNull ConstraintLayout insuranceClaims, @NonNull NestedScrollView insuranceMainScroll,
      @NonNull MotionLayout rootLayout, @NonNull ConstraintLayout layoutInsuranceContent,
      @NonNull FrameLayout layoutRenderLoadingView, @NonNull ProgressBar pbMainInsuranceView,
      @NonNull RecyclerView rvAvailableInsurances, @NonNull TextView tempInfoView,
      @NonNull TextView textInsuranceClaims, @NonNull TextView textInsuranceClaimsCount,
      @NonNull TextView textInsuranceHeader, @NonNull TextView textNoInsurance,
      @NonNull TextView txtMainGreetings, @NonNull TextView txtMainSubTitle,
      @NonNull TextView txtMainTitle, @NonNull TextView txtMeldSkade,
      @NonNull View viewInsuranceHeaderSeparator) {
    this.root = root;
    this.animationView = animationView;
    this.addInsuranceButton = addInsuranceButton;
    this.contentFrameAddInsurance = contentFrame;
    this.dataContainer = dataContainer;
    this.imgMainHeader = imgMainHeader;
    this.insuranceClaimsLayout = insuranceClaims;
    this.layoutRenderLoadingView = layoutRenderLoadingView;
    this.insurancesRecycler = rvAvailableInsurances;
    this.tempInfoView = tempInfoView;
    this.textInsuranceClaimsCount = textInsuranceClaimsCount;
    this.textNoInsurance = textNoInsurance;
    this.greetingsText = txtMainGreetings;
    this.txtMainSubtitle = txtMainSubTitle;
    this.txtMainTitle = txtMainTitle;
    this.textInsuranceHeader = textInsuranceHeader;
    this.meldSkadeText = txtMeldSkade;
  }

  /**
   * Returns the MotionLayout stored at construction, which is either the view that inflate
   * produced or the view passed to bind.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and no attachment. The root therefore gets no layout parameters from a
   * parent and is not added anywhere until the caller adds it.
   */
  @NonNull
  public static InsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InsuranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to true would make inflate return the parent rather than the
    // layout root, and bind needs the root. So the layout is inflated unattached, and the add is
    // done explicitly below. When attachToParent is true, parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_forsikring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any add, so if a view is missing, the exception is thrown with the root
    // already attached to the parent.
    return bind(root);
  }

  @NonNull
  public static InsuranceBinding bind(@NonNull View rootView) {
    // Always holds the ID currently being looked up, so after a break the code below the labelled
    // block knows which ID was missing.
    int id;
    // Each lookup either continues or breaks out of this block. Only the final return leaves bind
    // normally, so reaching the end of the block always means an ID was not found.
    missingId: {
      id = R.id.animation_view;
      // findChildViewById searches beneath rootView, and a null result means no descendant carries
      // that ID.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btnAddInsurance;
      Button addInsuranceButton = ViewBindings.findChildViewById(rootView, id);
      if (addInsuranceButton == null) {
        break missingId;
      }

      id = R.id.btnDivider;
      View btnDivider = ViewBindings.findChildViewById(rootView, id);
      if (btnDivider == null) {
        break missingId;
      }

      id = R.id.content_frame_add_insurance;
      RelativeLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.dataContainer;
      RelativeLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imgMain_Header;
      ImageView imgMainHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgMainHeader == null) {
        break missingId;
      }

      id = R.id.insuranceClaims;
      ConstraintLayout insuranceClaims = ViewBindings.findChildViewById(rootView, id);
      if (insuranceClaims == null) {
        break missingId;
      }

      id = R.id.insurance_main_scroll;
      NestedScrollView insuranceMainScroll = ViewBindings.findChildViewById(rootView, id);
      if (insuranceMainScroll == null) {
        break missingId;
      }

      // The root is cast rather than looked up. If the inflated root is not a MotionLayout, this
      // throws ClassCastException instead of the missing-view error. Because the cast sits after
      // ten lookups, a missing ID among those ten is reported first.
      MotionLayout rootLayout = (MotionLayout) rootView;

      id = R.id.layoutInsuranceContent;
      ConstraintLayout layoutInsuranceContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutInsuranceContent == null) {
        break missingId;
      }

      id = R.id.layoutRenderLoadingView;
      FrameLayout layoutRenderLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (layoutRenderLoadingView == null) {
        break missingId;
      }

      id = R.id.pbMainInsuranceView;
      ProgressBar pbMainInsuranceView = ViewBindings.findChildViewById(rootView, id);
      if (pbMainInsuranceView == null) {
        break missingId;
      }

      id = R.id.rvAvailableInsurances;
      RecyclerView rvAvailableInsurances = ViewBindings.findChildViewById(rootView, id);
      if (rvAvailableInsurances == null) {
        break missingId;
      }

      id = R.id.tempInfoView;
      TextView tempInfoView = ViewBindings.findChildViewById(rootView, id);
      if (tempInfoView == null) {
        break missingId;
      }

      id = R.id.textInsuranceClaims;
      TextView textInsuranceClaims = ViewBindings.findChildViewById(rootView, id);
      if (textInsuranceClaims == null) {
        break missingId;
      }

      id = R.id.textInsuranceClaimsCount;
      TextView textInsuranceClaimsCount = ViewBindings.findChildViewById(rootView, id);
      if (textInsuranceClaimsCount == null) {
        break missingId;
      }

      id = R.id.textInsuranceHeader;
      TextView textInsuranceHeader = ViewBindings.findChildViewById(rootView, id);
      if (textInsuranceHeader == null) {
        break missingId;
      }

      id = R.id.textNoInsurance;
      TextView textNoInsurance = ViewBindings.findChildViewById(rootView, id);
      if (textNoInsurance == null) {
        break missingId;
      }

      id = R.id.txtMain_greetings;
      TextView txtMainGreetings = ViewBindings.findChildViewById(rootView, id);
      if (txtMainGreetings == null) {
        break missingId;
      }

      id = R.id.txtMain_subTitle;
      TextView txtMainSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtMainSubTitle == null) {
        break missingId;
      }

      id = R.id.txtMain_title;
      TextView txtMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtMainTitle == null) {
        break missingId;
      }

      id = R.id.txtMeldSkade;
      TextView txtMeldSkade = ViewBindings.findChildViewById(rootView, id);
      if (txtMeldSkade == null) {
        break missingId;
      }

      id = R.id.viewInsuranceHeaderSeparator;
      View viewInsuranceHeaderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewInsuranceHeaderSeparator == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. The root is cast a second time for the first
      // argument, so root and rootLayout end up as the same view.
      return new InsuranceBinding((MotionLayout) rootView, animationView, addInsuranceButton,
          btnDivider, contentFrame, dataContainer, guideline3, imageView7, imgMainHeader,
          insuranceClaims, insuranceMainScroll, rootLayout, layoutInsuranceContent,
          layoutRenderLoadingView, pbMainInsuranceView, rvAvailableInsurances, tempInfoView,
          textInsuranceClaims, textInsuranceClaimsCount, textInsuranceHeader, textNoInsurance,
          txtMainGreetings, txtMainSubTitle, txtMainTitle, txtMeldSkade,
          viewInsuranceHeaderSeparator);
    }
    // Reached only through a break, so the lookup order decides which ID is named. For example, if
    // both btnAddInsurance and txtMeldSkade were absent, the message names btnAddInsurance because
    // it is looked up earlier. getResourceName gives the full package:type/entry form of the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
