/*
 * Exposes the views of the activity_fremtid layout as typed final fields. inflate builds the
 * layout and passes its root to bind. bind resolves thirty-eight child ids one after another, and
 * each must hold a view of the declared type. These types include BarChart and Shimmer from the
 * project's ui package, a Material Slider, a MotionLayout, a NestedScrollView and two
 * RecyclerViews. Only when every id is found does bind call the private constructor, so the fields
 * are never null; otherwise the first absent id is named in a NullPointerException. The root
 * itself must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;

import no.valtario.android.R;
import no.valtario.android.ui.BarChart;
import no.valtario.android.ui.Shimmer;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FuturePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as BarChart from the project's ui package. The layout must place that class, or a
   * subclass, under barchartFremtid for bind to succeed.
   */
  @NonNull
  public final BarChart barchartFremtid;

  /**
   * Like every field here, this holds the view found in the tree bind was given, so it is valid
   * only as long as that tree is in use.
   */
  @NonNull
  public final Button buttonErrorRetry;

  /**
   * One of three separate ImageButtons with back-style ids. Each is a distinct view, so a click
   * listener set on one does not reach the others.
   */
  @NonNull
  public final ImageButton buttonFremtidBack;

  @NonNull
  public final ImageButton buttonFremtidErrorBack;

  @NonNull
  public final ImageButton buttonFremtidLoaderBack;

  /**
   * Declared as EditText, so its content is read through getText as an Editable rather than a
   * String.
   */
  @NonNull
  public final EditText editYearlySalary;

  /**
   * The error and loader containers are plain ConstraintLayouts kept alongside the scrollable
   * content. This class sets no visibility on any of them, so any switching between them happens
   * outside it.
   */
  @NonNull
  public final ConstraintLayout layoutFremtidError;

  @NonNull
  public final ConstraintLayout layoutFremtidLoader;

  @NonNull
  public final ConstraintLayout layoutFremtidScrollableContent;

  @NonNull
  public final ConstraintLayout layoutFremtidTooltipContainer;

  @NonNull
  public final ConstraintLayout layoutParametersContainer;

  /**
   * This class sets neither adapter nor layout manager on the two RecyclerView fields; it only
   * locates them.
   */
  @NonNull
  public final RecyclerView recyclerFremtidSummary;

  @NonNull
  public final RecyclerView recyclerParameterMonthlySaveMore;

  /**
   * Declared as NestedScrollView, so the view under scrollViewFremtid must be that class or a
   * subclass; a plain ScrollView fails the typed assignment in bind.
   */
  @NonNull
  public final NestedScrollView scrollViewFremtid;

  /**
   * Both Shimmer fields use the view class from the project's ui package. bind requires each of
   * their ids to hold a Shimmer or subclass.
   */
  @NonNull
  public final Shimmer shimmerSummary;

  @NonNull
  public final Shimmer shimmerYearlyAveragePayment;

  /**
   * Slider from the Material Components library; its value is read and set as a float.
   */
  @NonNull
  public final Slider sliderStartPaymentsAge;

  /**
   * The TextView fields from here down are bound by id only; this class writes no text to them.
   */
  @NonNull
  public final TextView textAverageFromAge;

  @NonNull
  public final TextView textBarchartEndLabel;

  @NonNull
  public final TextView textBarchartStartLabel;

  @NonNull
  public final TextView textFremtidHeader;

  @NonNull
  public final TextView textFremtidStartPaymentsFromAge;

  @NonNull
  public final TextView textFremtidYearlyAveragePayment;

  @NonNull
  public final TextView textSaveMorePerMonthDescriptionLine;

  /**
   * Receives the root plus all thirty-eight looked-up views, in the order bind passes them. Many
   * of them share the type TextView or ConstraintLayout, so a reordering here that bind does not
   * mirror would still compile but attach fields to the wrong views.
   */
  private FuturePageBinding(@NonNull ConstraintLayout rootView, @NonNull BarChart barchartFremtid,
      @NonNull Button buttonErrorRetry, @NonNull ImageButton buttonFremtidBack,
      @NonNull ImageButton buttonFremtidErrorBack, @NonNull ImageButton buttonFremtidLoaderBack,
      @NonNull EditText editYearlySalary, @NonNull TextView errorSupplementary,
      @NonNull TextView errorTitle, @NonNull ImageView graphic, @NonNull ImageView imageTooltipArrow,
      @NonNull MotionLayout layoutFremtidContainer, @NonNull ConstraintLayout layoutFremtidError,
      @NonNull ConstraintLayout layoutFremtidLoader,
      @NonNull ConstraintLayout layoutFremtidScrollableContent,
      @NonNull ConstraintLayout layoutFremtidTooltipContainer,
      @NonNull ConstraintLayout layoutParametersContainer,
      @NonNull ConstraintLayout layoutTooltipPoliciesNotDisplayed,
      @NonNull ProgressBar progressFremtidLoader, @NonNull RecyclerView recyclerFremtidSummary,
      @NonNull RecyclerView recyclerParameterMonthlySaveMore,
      @NonNull NestedScrollView scrollViewFremtid, @NonNull Shimmer shimmerSummary,
      @NonNull Shimmer shimmerYearlyAveragePayment, @NonNull Slider sliderStartPaymentsAge,
      @NonNull TextView textAverageFromAge, @NonNull TextView textBarchartEndLabel,
      @NonNull TextView textBarchartStartLabel, @NonNull TextView textFremtidHeader,
      @NonNull TextView textFremtidLoaderSubtitle, @NonNull TextView textFremtidLoaderTitle,
      @NonNull TextView textFremtidStartPaymentsFromAge,
      @NonNull TextView textFremtidYearlyAveragePayment,
      @NonNull TextView textParameterYearlySalaryHeader,
      @NonNull TextView textParametersHeader, @NonNull TextView textPaymentAgeSliderEndLabel,
      @NonNull TextView textPaymentAgeSliderStartLabel,
      @NonNull TextView textSaveMorePerMonthDescriptionLine, @NonNull TextView textTooltipBody) {
    // The fields are final and assigned exactly once, so a binding always refers to the views of
    // the one tree it was built from.
    this.rootView = rootView;
    this.barchartFremtid = barchartFremtid;
    this.buttonErrorRetry = buttonErrorRetry;
    this.buttonFremtidBack = buttonFremtidBack;
    this.buttonFremtidErrorBack = buttonFremtidErrorBack;
    this.buttonFremtidLoaderBack = buttonFremtidLoaderBack;
    this.editYearlySalary = editYearlySalary;
    this.layoutFremtidError = layoutFremtidError;
    this.layoutFremtidLoader = layoutFremtidLoader;
    this.layoutFremtidScrollableContent = layoutFremtidScrollableContent;
    this.layoutFremtidTooltipContainer = layoutFremtidTooltipContainer;
    this.layoutParametersContainer = layoutParametersContainer;
    this.recyclerFremtidSummary = recyclerFremtidSummary;
    this.recyclerParameterMonthlySaveMore = recyclerParameterMonthlySaveMore;
    this.scrollViewFremtid = scrollViewFremtid;
    this.shimmerSummary = shimmerSummary;
    this.shimmerYearlyAveragePayment = shimmerYearlyAveragePayment;
    this.sliderStartPaymentsAge = sliderStartPaymentsAge;
    this.textAverageFromAge = textAverageFromAge;
    this.textBarchartEndLabel = textBarchartEndLabel;
    this.textBarchartStartLabel = textBarchartStartLabel;
    this.textFremtidHeader = textFremtidHeader;
    this.textFremtidStartPaymentsFromAge = textFremtidStartPaymentsFromAge;
    this.textFremtidYearlyAveragePayment = textFremtidYearlyAveragePayment;
    this.textSaveMorePerMonthDescriptionLine = textSaveMorePerMonthDescriptionLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind cast. The covariant return type lets callers use
    // it as a ConstraintLayout without casting.
    return rootView;
  }

  @NonNull
  public static FuturePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the root is neither attached nor given layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuturePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's root rather than
    // parent; the parent only informs layout params. Attaching is done by hand afterwards. Passing
    // attachToParent as true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_fremtid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a lookup fails, the exception propagates while the root
    // remains in parent.
    return bind(root);
  }

  @NonNull
  public static FuturePageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // The order of the lookups below decides which id is reported. With both barchartFremtid and
      // textTooltipBody absent, the break happens here and only barchartFremtid appears in the
      // message.
      id = R.id.barchartFremtid;
      BarChart barchartFremtid = ViewBindings.findChildViewById(rootView, id);
      if (barchartFremtid == null) {
        break missingId;
      }

      // Each result is type-checked on assignment. If buttonErrorRetry exists but is not a Button,
      // bind fails with ClassCastException instead of the missing-view exception.
      id = R.id.buttonErrorRetry;
      Button buttonErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonErrorRetry == null) {
        break missingId;
      }

      id = R.id.buttonFremtidBack;
      ImageButton buttonFremtidBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonFremtidBack == null) {
        break missingId;
      }

      id = R.id.buttonFremtidErrorBack;
      ImageButton buttonFremtidErrorBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonFremtidErrorBack == null) {
        break missingId;
      }

      id = R.id.buttonFremtidLoaderBack;
      ImageButton buttonFremtidLoaderBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonFremtidLoaderBack == null) {
        break missingId;
      }

      id = R.id.editYearlySalary;
      EditText editYearlySalary = ViewBindings.findChildViewById(rootView, id);
      if (editYearlySalary == null) {
        break missingId;
      }

      // The resource names error_supplementary and error_title use underscores, and the exception
      // reports those names, not the camel-case locals.
      id = R.id.error_supplementary;
      TextView errorSupplementary = ViewBindings.findChildViewById(rootView, id);
      if (errorSupplementary == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.graphic;
      ImageView graphic = ViewBindings.findChildViewById(rootView, id);
      if (graphic == null) {
        break missingId;
      }

      id = R.id.imageTooltipArrow;
      ImageView imageTooltipArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageTooltipArrow == null) {
        break missingId;
      }

      id = R.id.layoutFremtidContainer;
      // The view under this id must be a MotionLayout. A plain ConstraintLayout here fails the
      // assignment, since it is not a MotionLayout.
      MotionLayout layoutFremtidContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutFremtidContainer == null) {
        break missingId;
      }

      id = R.id.layoutFremtidError;
      ConstraintLayout layoutFremtidError = ViewBindings.findChildViewById(rootView, id);
      if (layoutFremtidError == null) {
        break missingId;
      }

      id = R.id.layoutFremtidLoader;
      ConstraintLayout layoutFremtidLoader = ViewBindings.findChildViewById(rootView, id);
      if (layoutFremtidLoader == null) {
        break missingId;
      }

      id = R.id.layoutFremtidScrollableContent;
      ConstraintLayout layoutFremtidScrollableContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutFremtidScrollableContent == null) {
        break missingId;
      }

      id = R.id.layoutFremtidTooltipContainer;
      ConstraintLayout layoutFremtidTooltipContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutFremtidTooltipContainer == null) {
        break missingId;
      }

      id = R.id.layoutParametersContainer;
      ConstraintLayout layoutParametersContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutParametersContainer == null) {
        break missingId;
      }

      id = R.id.layoutTooltipPoliciesNotDisplayed;
      ConstraintLayout layoutTooltipPoliciesNotDisplayed = ViewBindings.findChildViewById(rootView, id);
      if (layoutTooltipPoliciesNotDisplayed == null) {
        break missingId;
      }

      id = R.id.progressFremtidLoader;
      ProgressBar progressFremtidLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressFremtidLoader == null) {
        break missingId;
      }

      id = R.id.recyclerFremtidSummary;
      // Both RecyclerViews are only located here; findChildViewById adds no adapter, layout
      // manager or other state to them.
      RecyclerView recyclerFremtidSummary = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFremtidSummary == null) {
        break missingId;
      }

      id = R.id.recyclerParameterMonthlySaveMore;
      RecyclerView recyclerParameterMonthlySaveMore = ViewBindings.findChildViewById(rootView, id);
      if (recyclerParameterMonthlySaveMore == null) {
        break missingId;
      }

      id = R.id.scrollViewFremtid;
      NestedScrollView scrollViewFremtid = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewFremtid == null) {
        break missingId;
      }

      id = R.id.shimmerSummary;
      Shimmer shimmerSummary = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSummary == null) {
        break missingId;
      }

      id = R.id.shimmerYearlyAveragePayment;
      Shimmer shimmerYearlyAveragePayment = ViewBindings.findChildViewById(rootView, id);
      if (shimmerYearlyAveragePayment == null) {
        break missingId;
      }

      id = R.id.sliderStartPaymentsAge;
      // A SeekBar or any class other than the Material Slider under this id fails the typed
      // assignment.
      Slider sliderStartPaymentsAge = ViewBindings.findChildViewById(rootView, id);
      if (sliderStartPaymentsAge == null) {
        break missingId;
      }

      id = R.id.textAverageFromAge;
      TextView textAverageFromAge = ViewBindings.findChildViewById(rootView, id);
      if (textAverageFromAge == null) {
        break missingId;
      }

      id = R.id.textBarchartEndLabel;
      TextView textBarchartEndLabel = ViewBindings.findChildViewById(rootView, id);
      if (textBarchartEndLabel == null) {
        break missingId;
      }

      id = R.id.textBarchartStartLabel;
      TextView textBarchartStartLabel = ViewBindings.findChildViewById(rootView, id);
      if (textBarchartStartLabel == null) {
        break missingId;
      }

      id = R.id.textFremtidHeader;
      TextView textFremtidHeader = ViewBindings.findChildViewById(rootView, id);
      if (textFremtidHeader == null) {
        break missingId;
      }

      id = R.id.textFremtidLoaderSubtitle;
      TextView textFremtidLoaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textFremtidLoaderSubtitle == null) {
        break missingId;
      }

      id = R.id.textFremtidLoaderTitle;
      TextView textFremtidLoaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textFremtidLoaderTitle == null) {
        break missingId;
      }

      id = R.id.textFremtidStartPaymentsFromAge;
      TextView textFremtidStartPaymentsFromAge = ViewBindings.findChildViewById(rootView, id);
      if (textFremtidStartPaymentsFromAge == null) {
        break missingId;
      }

      id = R.id.textFremtidYearlyAveragePayment;
      TextView textFremtidYearlyAveragePayment = ViewBindings.findChildViewById(rootView, id);
      if (textFremtidYearlyAveragePayment == null) {
        break missingId;
      }

      id = R.id.textParameterYearlySalaryHeader;
      TextView textParameterYearlySalaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (textParameterYearlySalaryHeader == null) {
        break missingId;
      }

      id = R.id.textParametersHeader;
      TextView textParametersHeader = ViewBindings.findChildViewById(rootView, id);
      if (textParametersHeader == null) {
        break missingId;
      }

      id = R.id.textPaymentAgeSliderEndLabel;
      TextView textPaymentAgeSliderEndLabel = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentAgeSliderEndLabel == null) {
        break missingId;
      }

      id = R.id.textPaymentAgeSliderStartLabel;
      TextView textPaymentAgeSliderStartLabel = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentAgeSliderStartLabel == null) {
        break missingId;
      }

      id = R.id.textSaveMorePerMonthDescriptionLine;
      TextView textSaveMorePerMonthDescriptionLine = ViewBindings.findChildViewById(rootView, id);
      if (textSaveMorePerMonthDescriptionLine == null) {
        break missingId;
      }

      // textTooltipBody is the last check. Reaching the return below means all thirty-eight
      // lookups passed and none of the locals is null.
      id = R.id.textTooltipBody;
      TextView textTooltipBody = ViewBindings.findChildViewById(rootView, id);
      if (textTooltipBody == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The root cast throws
      // ClassCastException if rootView is not a ConstraintLayout, and it runs only after every
      // lookup, so a missing child is reported before a wrong root type.
      return new FuturePageBinding((ConstraintLayout) rootView, barchartFremtid, buttonErrorRetry,
          buttonFremtidBack, buttonFremtidErrorBack, buttonFremtidLoaderBack, editYearlySalary,
          errorSupplementary, errorTitle, graphic, imageTooltipArrow, layoutFremtidContainer,
          layoutFremtidError, layoutFremtidLoader, layoutFremtidScrollableContent,
          layoutFremtidTooltipContainer, layoutParametersContainer,
          layoutTooltipPoliciesNotDisplayed, progressFremtidLoader, recyclerFremtidSummary,
          recyclerParameterMonthlySaveMore, scrollViewFremtid, shimmerSummary,
          shimmerYearlyAveragePayment, sliderStartPaymentsAge, textAverageFromAge,
          textBarchartEndLabel, textBarchartStartLabel, textFremtidHeader,
          textFremtidLoaderSubtitle, textFremtidLoaderTitle, textFremtidStartPaymentsFromAge,
          textFremtidYearlyAveragePayment, textParameterYearlySalaryHeader, textParametersHeader,
          textPaymentAgeSliderEndLabel, textPaymentAgeSliderStartLabel,
          textSaveMorePerMonthDescriptionLine, textTooltipBody);
    }
    // getResourceName returns the package:type/entry form, so a missing error_title is reported
    // with its full qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises NullPointerException, which callers can tell apart from the
    // ClassCastException raised when a view exists with the wrong type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
