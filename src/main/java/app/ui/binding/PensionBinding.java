/*
 * Connects the views of the fragment_evtevio layout to typed fields. It exposes the root
 * MotionLayout, the content layout, three recyclers, the scroll container and the greeting text.
 * inflate inflates the layout, adds it to a parent when asked, then calls bind. bind looks up 14
 * IDs in a fixed order, casts the root to MotionLayout and builds the binding, or throws a
 * NullPointerException naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.valtario.android.R;

/**
 * View binding for R.layout.fragment_evtevio.
 */
public final class PensionBinding implements ViewBinding {
  /**
   * The layout root itself, which bind casts to MotionLayout, so the layout's top element must be
   * a MotionLayout.
   */
  @NonNull
  private final MotionLayout root;

  /**
   * Filled from the view with ID layoutEvtevioContent.
   */
  @NonNull
  public final ConstraintLayout pensionContentLayout;

  /**
   * Not found by ID: bind fills it with the root cast to MotionLayout, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final MotionLayout motionContainer;

  /**
   * Filled from the views with IDs recyclerActivityLog, recyclerDinEvtevio and
   * recyclerRecommendations, in field order.
   */
  @NonNull
  public final RecyclerView activityLogRecycler;

  @NonNull
  public final RecyclerView dinEvtevioRecycler;

  @NonNull
  public final RecyclerView recommendationsRecycler;

  /**
   * Filled from the view with ID scrollEvtevioMain.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView greetingText;

  /**
   * Receives the views in the order bind looks them up. The root arrives twice, as root and as
   * motionContainer, and only the root and the views exposed as public fields are stored.
   */
  private PensionBinding(@NonNull MotionLayout root, @NonNull ConstraintLayout activityLog,
      @NonNull TextView activityLogHeader, @NonNull ConstraintLayout layoutHeaderAndBeholdning,
      @NonNull ConstraintLayout layoutEvtevioContent, @NonNull MotionLayout motionContainer,
      @NonNull ConstraintLayout recommendations, @NonNull TextView recommendationsHeader,
      @NonNull RecyclerView recyclerActivityLog, @NonNull RecyclerView recyclerDinEvtevio,
      @NonNull RecyclerView recyclerRecommendations, @NonNull NestedScrollView scrollEvtevioMain,
      @NonNull View shadowBorder, @NonNull TextView textGreeting,
      @NonNull TextView textPensionHeader, @NonNull View viewPensionHeaderSeparator) {
    this.root = root;
    this.pensionContentLayout = layoutEvtevioContent;
    this.motionContainer = motionContainer;
    this.activityLogRecycler = recyclerActivityLog;
    this.dinEvtevioRecycler = recyclerDinEvtevio;
    this.recommendationsRecycler = recyclerRecommendations;
    this.scrollView = scrollEvtevioMain;
    this.greetingText = textGreeting;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return root;
  }

  /**
   * Inflates unattached so that inflate returns the layout root rather than the parent, then adds
   * the root explicitly when attachToParent is true. That case needs a non-null parent, or addView
   * throws.
   */
  @NonNull
  public static PensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_evtevio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so a missing view throws with the root already attached to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static PensionBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so the error path after the labelled block can name the
    // ID that failed.
    int id;
    missingId: {
      id = R.id.activityLog;
      ConstraintLayout activityLog = ViewBindings.findChildViewById(rootView, id);
      if (activityLog == null) {
        break missingId;
      }

      id = R.id.activityLogHeader;
      TextView activityLogHeader = ViewBindings.findChildViewById(rootView, id);
      if (activityLogHeader == null) {
        break missingId;
      }

      id = R.id.layoutHeaderAndBeholdning;
      ConstraintLayout layoutHeaderAndBeholdning = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeaderAndBeholdning == null) {
        break missingId;
      }

      // Right after this lookup, the root is cast to MotionLayout without a search. A root of
      // another type throws ClassCastException there, but a missing ID among the four lookups
      // before it is reported first.
      id = R.id.layoutEvtevioContent;
      ConstraintLayout layoutEvtevioContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutEvtevioContent == null) {
        break missingId;
      }

      // This is a MotionLayout
      MotionLayout motionContainer = (MotionLayout) rootView;

      id = R.id.recommendations;
      ConstraintLayout recommendations = ViewBindings.findChildViewById(rootView, id);
      if (recommendations == null) {
        break missingId;
      }

      id = R.id.recommendationsHeader;
      TextView recommendationsHeader = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsHeader == null) {
        break missingId;
      }

      id = R.id.recyclerActivityLog;
      RecyclerView recyclerActivityLog = ViewBindings.findChildViewById(rootView, id);
      if (recyclerActivityLog == null) {
        break missingId;
      }

      id = R.id.recyclerDinEvtevio;
      RecyclerView recyclerDinEvtevio = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDinEvtevio == null) {
        break missingId;
      }

      id = R.id.recyclerRecommendations;
      RecyclerView recyclerRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRecommendations == null) {
        break missingId;
      }

      id = R.id.scrollEvtevioMain;
      NestedScrollView scrollEvtevioMain = ViewBindings.findChildViewById(rootView, id);
      if (scrollEvtevioMain == null) {
        break missingId;
      }

      id = R.id.shadow_border;
      View shadowBorder = ViewBindings.findChildViewById(rootView, id);
      if (shadowBorder == null) {
        break missingId;
      }

      id = R.id.textGreeting;
      TextView textGreeting = ViewBindings.findChildViewById(rootView, id);
      if (textGreeting == null) {
        break missingId;
      }

      id = R.id.textPensionHeader;
      TextView textPensionHeader = ViewBindings.findChildViewById(rootView, id);
      if (textPensionHeader == null) {
        break missingId;
      }

      id = R.id.viewPensionHeaderSeparator;
      View viewPensionHeaderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewPensionHeaderSeparator == null) {
        break missingId;
      }

      // Reached only when all 14 lookups succeeded. The root is cast again for the first argument,
      // while motionContainer carries the earlier cast of the same view.
      return new PensionBinding((MotionLayout) rootView, activityLog, activityLogHeader,
          layoutHeaderAndBeholdning, layoutEvtevioContent, motionContainer, recommendations,
          recommendationsHeader, recyclerActivityLog, recyclerDinEvtevio, recyclerRecommendations,
          scrollEvtevioMain, shadowBorder, textGreeting, textPensionHeader,
          viewPensionHeaderSeparator);
    }
    // Reached only through a break. For example, if shadow_border were absent while every earlier
    // ID exists, id still holds the shadow_border ID and the message names it in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
