package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.valtario.android.R;

/** The views of R.layout.activity_account_details (AccountDetailsActivity); its root is the MotionLayout layoutAccountDetails. */
public final class AccountDetailsBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final MotionLayout layoutAccountDetails;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final Button buttonChangeFund;

  @NonNull
  public final Button buttonCopyAccountNumber;

  @NonNull
  public final Button buttonCopyKid;

  @NonNull
  public final ImageButton buttonErrorBack;

  @NonNull
  public final Button buttonErrorRetry;

  @NonNull
  public final ImageButton buttonLoadingBack;

  @NonNull
  public final Button buttonPayoutDetails;

  @NonNull
  public final Button buttonPdfInvoice;

  @NonNull
  public final TextView buttonYourPlanSeeDetails;

  @NonNull
  public final LinearLayout clickableLastTransaction;

  @NonNull
  public final LinearLayout clickableYourPlan;

  @NonNull
  public final ComposeView composeChart;

  @NonNull
  public final ImageView imageFondsvalgErrorIcon;

  @NonNull
  public final ImageView imageFundIcon;

  @NonNull
  public final ImageView imageLastTransactionErrorIcon;

  @NonNull
  public final ImageView imageLastTransactionIcon;

  @NonNull
  public final ImageView imagePayoutErrorIcon;

  @NonNull
  public final ImageView imageYourPlanErrorIcon;

  @NonNull
  public final LinearLayout layoutAccountDetailsContent;

  @NonNull
  public final ConstraintLayout layoutAccountDetailsHeader;

  @NonNull
  public final LinearLayout layoutBalanceContainer;

  @NonNull
  public final LinearLayout layoutDepositDetailsContainer;

  @NonNull
  public final LinearLayout layoutDevelopmentContainer;

  @NonNull
  public final ConstraintLayout layoutErrorState;

  @NonNull
  public final LinearLayout layoutFondsvalg;

  @NonNull
  public final LinearLayout layoutFondsvalgError;

  @NonNull
  public final LinearLayout layoutLastTransactionContainer;

  @NonNull
  public final LinearLayout layoutLastTransactionEmpty;

  @NonNull
  public final LinearLayout layoutLastTransactionError;

  @NonNull
  public final LinearLayout layoutLastTransactionValue;

  @NonNull
  public final ConstraintLayout layoutLoadingState;

  @NonNull
  public final LinearLayout layoutPayout;

  @NonNull
  public final LinearLayout layoutPayoutError;

  @NonNull
  public final LinearLayout layoutProfileDistribution;

  @NonNull
  public final LinearLayout layoutValueDevelopmentError;

  @NonNull
  public final LinearLayout layoutYourPlanError;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textBalance;

  @NonNull
  public final TextView textBalanceDate;

  @NonNull
  public final TextView textDeposit;

  @NonNull
  public final TextView textDepositAccountNumber;

  @NonNull
  public final TextView textDepositKid;

  @NonNull
  public final TextView textDistributionInterest;

  @NonNull
  public final TextView textDistributionStocks;

  @NonNull
  public final TextView textHeaderTitle;

  @NonNull
  public final TextView textLastTransactionType;

  @NonNull
  public final TextView textLastTransactionValueChange;

  @NonNull
  public final TextView textPayoutDescription;

  @NonNull
  public final TextView textProfileDescription;

  @NonNull
  public final TextView textProfileName;

  @NonNull
  public final TextView textReturn;

  @NonNull
  public final TextView textYourPlanDescription;

  private AccountDetailsBinding(@NonNull MotionLayout rootView,
      @NonNull MotionLayout layoutAccountDetails,
      @NonNull ImageButton buttonBack,
      @NonNull Button buttonChangeFund,
      @NonNull Button buttonCopyAccountNumber,
      @NonNull Button buttonCopyKid,
      @NonNull ImageButton buttonErrorBack,
      @NonNull Button buttonErrorRetry,
      @NonNull ImageButton buttonLoadingBack,
      @NonNull Button buttonPayoutDetails,
      @NonNull Button buttonPdfInvoice,
      @NonNull TextView buttonYourPlanSeeDetails,
      @NonNull LinearLayout clickableLastTransaction,
      @NonNull LinearLayout clickableYourPlan,
      @NonNull ComposeView composeChart,
      @NonNull ImageView imageFondsvalgErrorIcon,
      @NonNull ImageView imageFundIcon,
      @NonNull ImageView imageLastTransactionErrorIcon,
      @NonNull ImageView imageLastTransactionIcon,
      @NonNull ImageView imagePayoutErrorIcon,
      @NonNull ImageView imageYourPlanErrorIcon,
      @NonNull LinearLayout layoutAccountDetailsContent,
      @NonNull ConstraintLayout layoutAccountDetailsHeader,
      @NonNull LinearLayout layoutBalanceContainer,
      @NonNull LinearLayout layoutDepositDetailsContainer,
      @NonNull LinearLayout layoutDevelopmentContainer,
      @NonNull ConstraintLayout layoutErrorState,
      @NonNull LinearLayout layoutFondsvalg,
      @NonNull LinearLayout layoutFondsvalgError,
      @NonNull LinearLayout layoutLastTransactionContainer,
      @NonNull LinearLayout layoutLastTransactionEmpty,
      @NonNull LinearLayout layoutLastTransactionError,
      @NonNull LinearLayout layoutLastTransactionValue,
      @NonNull ConstraintLayout layoutLoadingState,
      @NonNull LinearLayout layoutPayout,
      @NonNull LinearLayout layoutPayoutError,
      @NonNull LinearLayout layoutProfileDistribution,
      @NonNull LinearLayout layoutValueDevelopmentError,
      @NonNull LinearLayout layoutYourPlanError,
      @NonNull NestedScrollView scrollView,
      @NonNull TextView textBalance,
      @NonNull TextView textBalanceDate,
      @NonNull TextView textDeposit,
      @NonNull TextView textDepositAccountNumber,
      @NonNull TextView textDepositKid,
      @NonNull TextView textDistributionInterest,
      @NonNull TextView textDistributionStocks,
      @NonNull TextView textHeaderTitle,
      @NonNull TextView textLastTransactionType,
      @NonNull TextView textLastTransactionValueChange,
      @NonNull TextView textPayoutDescription,
      @NonNull TextView textProfileDescription,
      @NonNull TextView textProfileName,
      @NonNull TextView textReturn,
      @NonNull TextView textYourPlanDescription) {
    this.rootView = rootView;
    this.layoutAccountDetails = layoutAccountDetails;
    this.buttonBack = buttonBack;
    this.buttonChangeFund = buttonChangeFund;
    this.buttonCopyAccountNumber = buttonCopyAccountNumber;
    this.buttonCopyKid = buttonCopyKid;
    this.buttonErrorBack = buttonErrorBack;
    this.buttonErrorRetry = buttonErrorRetry;
    this.buttonLoadingBack = buttonLoadingBack;
    this.buttonPayoutDetails = buttonPayoutDetails;
    this.buttonPdfInvoice = buttonPdfInvoice;
    this.buttonYourPlanSeeDetails = buttonYourPlanSeeDetails;
    this.clickableLastTransaction = clickableLastTransaction;
    this.clickableYourPlan = clickableYourPlan;
    this.composeChart = composeChart;
    this.imageFondsvalgErrorIcon = imageFondsvalgErrorIcon;
    this.imageFundIcon = imageFundIcon;
    this.imageLastTransactionErrorIcon = imageLastTransactionErrorIcon;
    this.imageLastTransactionIcon = imageLastTransactionIcon;
    this.imagePayoutErrorIcon = imagePayoutErrorIcon;
    this.imageYourPlanErrorIcon = imageYourPlanErrorIcon;
    this.layoutAccountDetailsContent = layoutAccountDetailsContent;
    this.layoutAccountDetailsHeader = layoutAccountDetailsHeader;
    this.layoutBalanceContainer = layoutBalanceContainer;
    this.layoutDepositDetailsContainer = layoutDepositDetailsContainer;
    this.layoutDevelopmentContainer = layoutDevelopmentContainer;
    this.layoutErrorState = layoutErrorState;
    this.layoutFondsvalg = layoutFondsvalg;
    this.layoutFondsvalgError = layoutFondsvalgError;
    this.layoutLastTransactionContainer = layoutLastTransactionContainer;
    this.layoutLastTransactionEmpty = layoutLastTransactionEmpty;
    this.layoutLastTransactionError = layoutLastTransactionError;
    this.layoutLastTransactionValue = layoutLastTransactionValue;
    this.layoutLoadingState = layoutLoadingState;
    this.layoutPayout = layoutPayout;
    this.layoutPayoutError = layoutPayoutError;
    this.layoutProfileDistribution = layoutProfileDistribution;
    this.layoutValueDevelopmentError = layoutValueDevelopmentError;
    this.layoutYourPlanError = layoutYourPlanError;
    this.scrollView = scrollView;
    this.textBalance = textBalance;
    this.textBalanceDate = textBalanceDate;
    this.textDeposit = textDeposit;
    this.textDepositAccountNumber = textDepositAccountNumber;
    this.textDepositKid = textDepositKid;
    this.textDistributionInterest = textDistributionInterest;
    this.textDistributionStocks = textDistributionStocks;
    this.textHeaderTitle = textHeaderTitle;
    this.textLastTransactionType = textLastTransactionType;
    this.textLastTransactionValueChange = textLastTransactionValueChange;
    this.textPayoutDescription = textPayoutDescription;
    this.textProfileDescription = textProfileDescription;
    this.textProfileName = textProfileName;
    this.textReturn = textReturn;
    this.textYourPlanDescription = textYourPlanDescription;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.buttonBack;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonChangeFund;
      Button buttonChangeFund = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeFund == null) {
        break missingId;
      }

      id = R.id.buttonCopyAccountNumber;
      Button buttonCopyAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (buttonCopyAccountNumber == null) {
        break missingId;
      }

      id = R.id.buttonCopyKid;
      Button buttonCopyKid = ViewBindings.findChildViewById(rootView, id);
      if (buttonCopyKid == null) {
        break missingId;
      }

      id = R.id.buttonErrorBack;
      ImageButton buttonErrorBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonErrorBack == null) {
        break missingId;
      }

      id = R.id.buttonErrorRetry;
      Button buttonErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonErrorRetry == null) {
        break missingId;
      }

      id = R.id.buttonLoadingBack;
      ImageButton buttonLoadingBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoadingBack == null) {
        break missingId;
      }

      id = R.id.buttonPayoutDetails;
      Button buttonPayoutDetails = ViewBindings.findChildViewById(rootView, id);
      if (buttonPayoutDetails == null) {
        break missingId;
      }

      id = R.id.buttonPdfInvoice;
      Button buttonPdfInvoice = ViewBindings.findChildViewById(rootView, id);
      if (buttonPdfInvoice == null) {
        break missingId;
      }

      id = R.id.buttonYourPlanSeeDetails;
      TextView buttonYourPlanSeeDetails = ViewBindings.findChildViewById(rootView, id);
      if (buttonYourPlanSeeDetails == null) {
        break missingId;
      }

      id = R.id.clickableLastTransaction;
      LinearLayout clickableLastTransaction = ViewBindings.findChildViewById(rootView, id);
      if (clickableLastTransaction == null) {
        break missingId;
      }

      id = R.id.clickableYourPlan;
      LinearLayout clickableYourPlan = ViewBindings.findChildViewById(rootView, id);
      if (clickableYourPlan == null) {
        break missingId;
      }

      id = R.id.composeChart;
      ComposeView composeChart = ViewBindings.findChildViewById(rootView, id);
      if (composeChart == null) {
        break missingId;
      }

      id = R.id.imageFondsvalgErrorIcon;
      ImageView imageFondsvalgErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageFondsvalgErrorIcon == null) {
        break missingId;
      }

      id = R.id.imageFundIcon;
      ImageView imageFundIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageFundIcon == null) {
        break missingId;
      }

      id = R.id.imageLastTransactionErrorIcon;
      ImageView imageLastTransactionErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageLastTransactionErrorIcon == null) {
        break missingId;
      }

      id = R.id.imageLastTransactionIcon;
      ImageView imageLastTransactionIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageLastTransactionIcon == null) {
        break missingId;
      }

      id = R.id.imagePayoutErrorIcon;
      ImageView imagePayoutErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (imagePayoutErrorIcon == null) {
        break missingId;
      }

      id = R.id.imageYourPlanErrorIcon;
      ImageView imageYourPlanErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageYourPlanErrorIcon == null) {
        break missingId;
      }

      id = R.id.layoutAccountDetailsContent;
      LinearLayout layoutAccountDetailsContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountDetailsContent == null) {
        break missingId;
      }

      id = R.id.layoutAccountDetailsHeader;
      ConstraintLayout layoutAccountDetailsHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccountDetailsHeader == null) {
        break missingId;
      }

      id = R.id.layoutBalanceContainer;
      LinearLayout layoutBalanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutBalanceContainer == null) {
        break missingId;
      }

      id = R.id.layoutDepositDetailsContainer;
      LinearLayout layoutDepositDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutDepositDetailsContainer == null) {
        break missingId;
      }

      id = R.id.layoutDevelopmentContainer;
      LinearLayout layoutDevelopmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutDevelopmentContainer == null) {
        break missingId;
      }

      id = R.id.layoutErrorState;
      ConstraintLayout layoutErrorState = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrorState == null) {
        break missingId;
      }

      id = R.id.layoutFondsvalg;
      LinearLayout layoutFondsvalg = ViewBindings.findChildViewById(rootView, id);
      if (layoutFondsvalg == null) {
        break missingId;
      }

      id = R.id.layoutFondsvalgError;
      LinearLayout layoutFondsvalgError = ViewBindings.findChildViewById(rootView, id);
      if (layoutFondsvalgError == null) {
        break missingId;
      }

      id = R.id.layoutLastTransactionContainer;
      LinearLayout layoutLastTransactionContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutLastTransactionContainer == null) {
        break missingId;
      }

      id = R.id.layoutLastTransactionEmpty;
      LinearLayout layoutLastTransactionEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutLastTransactionEmpty == null) {
        break missingId;
      }

      id = R.id.layoutLastTransactionError;
      LinearLayout layoutLastTransactionError = ViewBindings.findChildViewById(rootView, id);
      if (layoutLastTransactionError == null) {
        break missingId;
      }

      id = R.id.layoutLastTransactionValue;
      LinearLayout layoutLastTransactionValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutLastTransactionValue == null) {
        break missingId;
      }

      id = R.id.layoutLoadingState;
      ConstraintLayout layoutLoadingState = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingState == null) {
        break missingId;
      }

      id = R.id.layoutPayout;
      LinearLayout layoutPayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayout == null) {
        break missingId;
      }

      id = R.id.layoutPayoutError;
      LinearLayout layoutPayoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayoutError == null) {
        break missingId;
      }

      id = R.id.layoutProfileDistribution;
      LinearLayout layoutProfileDistribution = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileDistribution == null) {
        break missingId;
      }

      id = R.id.layoutValueDevelopmentError;
      LinearLayout layoutValueDevelopmentError = ViewBindings.findChildViewById(rootView, id);
      if (layoutValueDevelopmentError == null) {
        break missingId;
      }

      id = R.id.layoutYourPlanError;
      LinearLayout layoutYourPlanError = ViewBindings.findChildViewById(rootView, id);
      if (layoutYourPlanError == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textBalance;
      TextView textBalance = ViewBindings.findChildViewById(rootView, id);
      if (textBalance == null) {
        break missingId;
      }

      id = R.id.textBalanceDate;
      TextView textBalanceDate = ViewBindings.findChildViewById(rootView, id);
      if (textBalanceDate == null) {
        break missingId;
      }

      id = R.id.textDeposit;
      TextView textDeposit = ViewBindings.findChildViewById(rootView, id);
      if (textDeposit == null) {
        break missingId;
      }

      id = R.id.textDepositAccountNumber;
      TextView textDepositAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (textDepositAccountNumber == null) {
        break missingId;
      }

      id = R.id.textDepositKid;
      TextView textDepositKid = ViewBindings.findChildViewById(rootView, id);
      if (textDepositKid == null) {
        break missingId;
      }

      id = R.id.textDistributionInterest;
      TextView textDistributionInterest = ViewBindings.findChildViewById(rootView, id);
      if (textDistributionInterest == null) {
        break missingId;
      }

      id = R.id.textDistributionStocks;
      TextView textDistributionStocks = ViewBindings.findChildViewById(rootView, id);
      if (textDistributionStocks == null) {
        break missingId;
      }

      id = R.id.textHeaderTitle;
      TextView textHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textHeaderTitle == null) {
        break missingId;
      }

      id = R.id.textLastTransactionType;
      TextView textLastTransactionType = ViewBindings.findChildViewById(rootView, id);
      if (textLastTransactionType == null) {
        break missingId;
      }

      id = R.id.textLastTransactionValueChange;
      TextView textLastTransactionValueChange = ViewBindings.findChildViewById(rootView, id);
      if (textLastTransactionValueChange == null) {
        break missingId;
      }

      id = R.id.textPayoutDescription;
      TextView textPayoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (textPayoutDescription == null) {
        break missingId;
      }

      id = R.id.textProfileDescription;
      TextView textProfileDescription = ViewBindings.findChildViewById(rootView, id);
      if (textProfileDescription == null) {
        break missingId;
      }

      id = R.id.textProfileName;
      TextView textProfileName = ViewBindings.findChildViewById(rootView, id);
      if (textProfileName == null) {
        break missingId;
      }

      id = R.id.textReturn;
      TextView textReturn = ViewBindings.findChildViewById(rootView, id);
      if (textReturn == null) {
        break missingId;
      }

      id = R.id.textYourPlanDescription;
      TextView textYourPlanDescription = ViewBindings.findChildViewById(rootView, id);
      if (textYourPlanDescription == null) {
        break missingId;
      }

      return new AccountDetailsBinding((MotionLayout) rootView, (MotionLayout) rootView, buttonBack, buttonChangeFund, buttonCopyAccountNumber, buttonCopyKid, buttonErrorBack, buttonErrorRetry, buttonLoadingBack, buttonPayoutDetails, buttonPdfInvoice, buttonYourPlanSeeDetails, clickableLastTransaction, clickableYourPlan, composeChart, imageFondsvalgErrorIcon, imageFundIcon, imageLastTransactionErrorIcon, imageLastTransactionIcon, imagePayoutErrorIcon, imageYourPlanErrorIcon, layoutAccountDetailsContent, layoutAccountDetailsHeader, layoutBalanceContainer, layoutDepositDetailsContainer, layoutDevelopmentContainer, layoutErrorState, layoutFondsvalg, layoutFondsvalgError, layoutLastTransactionContainer, layoutLastTransactionEmpty, layoutLastTransactionError, layoutLastTransactionValue, layoutLoadingState, layoutPayout, layoutPayoutError, layoutProfileDistribution, layoutValueDevelopmentError, layoutYourPlanError, scrollView, textBalance, textBalanceDate, textDeposit, textDepositAccountNumber, textDepositKid, textDistributionInterest, textDistributionStocks, textHeaderTitle, textLastTransactionType, textLastTransactionValueChange, textPayoutDescription, textProfileDescription, textProfileName, textReturn, textYourPlanDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
