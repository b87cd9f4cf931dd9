/*
 * Shows a customer's dividend status and lets them confirm, add or change the payout account
 * number, or give the amount away. A coroutine started in the constructor collects the view
 * model's status flow. Each successful response is cached in utbytteResponseLocal and rendered,
 * which wires the account buttons, and a failure ends the screen through an error dialog. Every
 * onResume asks the view model for fresh status. Account submissions (from the buttons or the
 * single-input fragment callback) and the give-away flow all read the cached response, call the
 * view model, then show a confirmation whose action finishes the activity.
 */
package no.valtario.android.ui.kundeutbytte

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import analytics.AnalyticsEvent
import logging.Logger
import app.navigation.AppNavigationController
import app.navigation.OfflineModeTags
import app.ui.binding.CustomerDividendBinding
import popup.ErrorPopup
import model.SingleInputModel
import app.util.formatAmount
import app.util.formatAccountNumber
import app.util.setGone
import app.util.setVisibleIf
import app.util.showErrorDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.valtario.android.R
import no.valtario.android.app.network.api.models.UtbytteResponse
import no.valtario.android.app.ui.BindingBaseActivity
import no.valtario.android.extensionAndUtils.AccountFormField
import no.valtario.android.ui.singleInput.SingleInputFragment
import no.valtario.android.viewmodels.DataState
import no.valtario.android.viewmodels.KundeutbytteViewModel

class KundeUtbytteActivity : BindingBaseActivity<CustomerDividendBinding>(), SingleInputFragment.InputCallback {
    /**
     * Built on first access, under a lock, by the provider given this activity; both later
     * arguments are passed as null.
     */
    private val viewModel: KundeutbytteViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KundeutbytteViewModelProvider(this, null, null)
    )

    init {
        // launchWhenStarted suspends collection whenever the activity drops below STARTED, so
        // views are only touched while the activity is visible. Because it is registered in the
        // constructor, collection begins when the lifecycle first reaches that state, after
        // onCreate has set views.
        lifecycleScope.launchWhenStarted {
            viewModel.utbytteStatus.collect {
                when (it) {
                    is DataState.Successful -> {
                        // Cached before rendering because submitAccountNumber and giveAway later
                        // read partref, kontonr and belop from it.
                        utbytteResponseLocal = it.data
                        showUtbytteResponse(it.data)
                    }

                    is DataState.Failed -> {
                        Logger.error(it.cause)
                        // Dismissing the dialog finishes the activity, so a failed load never
                        // leaves the screen open without data.
                        this@KundeUtbytteActivity.showErrorDialog(
                            R.string.kundeutbytte_error_loading,
                        ) { finish() }
                    }

                    is DataState.Loading -> {
                        // The spinner is hidden again only at the end of showUtbytteResponse or on
                        // the early returns in the submit and give-away paths.
                        views.KUProgressLayout.setVisibleIf()
                    }
                }
            }
        }
    }

    /**
     * Set only by a Successful state. Reading it before that throws, and inside the runCatching
     * blocks below that exception leads to the error popup.
     */
    lateinit var utbytteResponseLocal: UtbytteResponse

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onGiveAwayClicked(view: View) {
        // giveAway is passed as a function reference, so the scrolling fragment decides when the
        // give-away actually runs.
        AppNavigationController().showScrollingFragment(this, ::giveAway)
    }

    private fun onConfirmAccountClicked(view: View) {
        Logger.d("Confirming the accountNumber!!!")
        // An empty string makes submitAccountNumber fall back to the stored kontonr, so this
        // confirms the account already on file.
        val accountNumber = ""
        submitAccountNumber(accountNumber, ConfirmType.ACCOUNT_CONFIRMED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        views = CustomerDividendBinding.inflate(layoutInflater)

        // Only the back button is wired here; the give-away button is wired in onResume and the
        // account buttons after each response.
        views.buttonBack.setOnClickListener(::onBackClicked)
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(AnalyticsEvent.PensionScreen.CUSTOMERDIVIDEND)

        // Requests fresh status on every resume, so the collector in init renders again whenever
        // new data arrives.
        refreshStatus()
        views.btnKUGiBort.setOnClickListener(::onGiveAwayClicked)
    }

    fun submitAccountNumber(strAccountNumber: String, confirmType: ConfirmType) {
        views.KUProgressLayout.setVisibleIf()
        // Exceptions anywhere in the block are caught by runCatching and shown as a popup whose
        // button finishes the activity.
        lifecycleScope.launch(Dispatchers.Main) {
            runCatching {
                if (utbytteResponseLocal != null) {
                    // Fall back to the stored account number when the user submitted an empty one
                    var strKontoNr: String? = null
                    if (strAccountNumber.isNotEmpty()) {
                        strKontoNr = strAccountNumber
                    } else {
                        if (utbytteResponseLocal.kontonr != null) {
                            strKontoNr = utbytteResponseLocal.kontonr
                        }
                    }
                    // Without a partref nothing can be submitted: the spinner is hidden and the
                    // coroutine ends without a confirmation.
                    val strPartRef = utbytteResponseLocal.partref ?: return@launch views.KUProgressLayout.setGone()
                    Logger.d("Add / Edit / Confirm Account Number for KundeUtbytte!!!!")
                    // Submit account number if necessary
                    strKontoNr?.let {
                        viewModel.addAccountNumber(it, strPartRef)
                        // confirmType picks the confirmation variant; its action logs the
                        // analytics event and closes the screen.
                        AppNavigationController().showSingleActionConfirmation(this@KundeUtbytteActivity, confirmType, {
                            Analytics.trackEvent(AnalyticsEvent.EventCategory.CUSTOMER_DIVIDEND_CONFIRM_ACCOUNT_NUMBER)
                            finish()
                        })
                    }
                }
            }.onFailure {
                Logger.error(it)
                ErrorPopup.show(
                    views.root,
                    R.string.kundeutbytte_error_popup_accoutnumber_error,
                    R.string.error_popup_ok,
                    { finish() })
            }
        }
    }

    fun refreshStatus() {
        // Results arrive through utbytteStatus and are handled by the collector in init, not
        // returned here.
        viewModel.refreshThisYearStatus()
    }

    fun giveAway() {
        views.KUProgressLayout.setVisibleIf()
        lifecycleScope.launch(Dispatchers.Main) {
            runCatching {
                if (utbytteResponseLocal != null) {
                    var strKontoNr: String? = null
                    // Unlike submitAccountNumber, there is no user input here. Only the stored
                    // account number is used, and an empty string is sent when it is missing.
                    if (utbytteResponseLocal.kontonr != null) {
                        strKontoNr = utbytteResponseLocal.kontonr
                    }
                    val partref = utbytteResponseLocal.partref ?: return@launch views.KUProgressLayout.setGone()
                    Logger.i("Give Away Kunde Utbytte Penger!!!!")
                    viewModel.giveAwayUtbytteAmount(strKontoNr ?: "", partref)
                    Logger.i("Finished with GiBort!!!")
                    // The confirmation shows belop, or an empty string when the response has none.
                    // Its action logs the donate event and finishes the activity.
                    AppNavigationController().showSingleActionConfirmation(
                        this@KundeUtbytteActivity, ConfirmType.FINAL_CONFIRMATION_GI_BORT, {
                            Analytics.trackEvent(AnalyticsEvent.EventCategory.CUSTOMER_DIVIDEND_DONATE)
                            finish()
                        }, utbytteResponseLocal.belop ?: ""
                    )
                }
            }.onFailure {
                it.printStackTrace()
                Logger.error(it)
                ErrorPopup.show(
                    views.root,
                    R.string.kundeutbytte_error_popup_giveaway_error,
                    R.string.error_popup_ok,
                    FinishActivityAction(this@KundeUtbytteActivity))
            }
        }
    }

    override fun onInputConfirmed(value: String, requestCode: AccountFormField) {
        // Maps the input fragment's request code to the confirmation shown. LEGG_IN_KONTONUMMER
        // comes from the add dialog, ENDRE_KONTONUMMER from the change dialog, and any other code
        // is treated as confirming the existing account.
        val confirmType: ConfirmType = when(requestCode) {
            AccountFormField.LEGG_IN_KONTONUMMER -> ConfirmType.ACCOUNT_ADDED
            AccountFormField.ENDRE_KONTONUMMER -> ConfirmType.ACCOUNT_CHANGED
            else -> ConfirmType.ACCOUNT_CONFIRMED
        }
        // Trimming and stripping spaces turns formatted input such as "1234 56 78901" into
        // "12345678901". An input of only spaces becomes empty and so falls back to the stored
        // kontonr.
        submitAccountNumber(value.trim().replace(" ", ""), confirmType)
    }

    /**
     * Nothing happens on dismissal; the screen keeps its current state.
     */
    override fun onInputDismissed(show: Boolean, requestCode: AccountFormField) {}

    private fun showChangeAccountDialog(previousAccountNumber: String, view: View) {
        val nav = AppNavigationController()
        // The previous account number is passed into the model formatted. The requestCode
        // ENDRE_KONTONUMMER makes onInputConfirmed report ACCOUNT_CHANGED.
        val singleInputModel =
            SingleInputModel(
                accountPageTitle = getString(R.string.kundeutbytte_change_account),
                accountPageConfirmBtnText = getString(R.string.generic_confirm),
                0,
                0,
                false,
                "",
                pageTitle = getString(R.string.kundeutbytte_change_account),
                previousAccountNumber.formatAccountNumber(),
                "",
                inputType = SingleInputFragment.InputType.ACCOUNT_NUMBER,
                requestCode = AccountFormField.ENDRE_KONTONUMMER,
            )

        nav.showSingleInput(
            this,
            singleInputModel,
            tag = OfflineModeTags.changeAccountTag(),
            containerId = R.id.parent_container,
        )
    }

    private fun showAddAccountDialog(view: View) {
        val nav = AppNavigationController()
        // Same layout as the change dialog, but with a hint string where the stored number would
        // go. LEGG_IN_KONTONUMMER leads onInputConfirmed to ACCOUNT_ADDED.
        val singleInputModel =
            SingleInputModel(
                accountPageTitle = this.getString(R.string.kundeutbytte_title),
                accountPageConfirmBtnText = getString(R.string.generic_confirm),
                0,
                0,
                false,
                "",
                pageTitle = this.getString(R.string.kundeutbytte_add_accountnumber),
                this.getString(R.string.kundeutbytte_accountNumberHint),
                "",
                inputType = SingleInputFragment.InputType.ACCOUNT_NUMBER,
                requestCode = AccountFormField.LEGG_IN_KONTONUMMER,
            )

        nav.showSingleInput(
            this,
            singleInputModel,
            tag = OfflineModeTags.addAccountTag(),
            containerId = R.id.parent_container,
        )
    }

    fun showUtbytteResponse(response: UtbytteResponse?) {
        // A null response yields null here, which takes the warning branch: the subtitle stays
        // empty and no account buttons are rewired.
        val isKontoNummerPresent = response?.isKontoNummerPresent
        var subtitle = ""
        val belop = response?.belop ?: ""
        val kontonr = response?.kontonr ?: ""
        if (isKontoNummerPresent == null) {
            Logger.w("Error: isKontoNummerPresent in UtbytteRespsonse null, check KunduUtbytte Response!!!")
        } else {
            if (isKontoNummerPresent) {
                views.imageView2.setGone()
                // They do not need to add anything, so just setup the Change Account Button to open the Dialog
                views.btnKUAddAccountConfirm.setVisibleIf()
                views.textAccountNumberStored.setVisibleIf()
                views.textAccountNumberStored.text = kontonr.formatAccountNumber()
                views.btnKUAddAccount.text = getString(R.string.kundeutbytte_change_account)
                // With a stored number, confirm submits an empty string so the stored kontonr is
                // reused, and the main button opens the change dialog prefilled with it.
                views.btnKUAddAccountConfirm.setOnClickListener(::onConfirmAccountClicked)

                views.btnKUAddAccount.setOnClickListener {
                    showChangeAccountDialog(kontonr, it)
                }
                subtitle = getString(R.string.kundeutbytte_amount_desc_registered, belop.formatAmount())
            } else {
                // Without a stored number, the confirm button and the number text are hidden, and
                // the main button opens the add dialog instead.
                views.imageView2.setVisibleIf()
                // They need t add kontonr, so we need to setup the Add Account button to open the Dialog
                views.btnKUAddAccountConfirm.setGone()
                views.textAccountNumberStored.setGone()
                subtitle = getString(R.string.kundeutbytte_amount_desc, belop.formatAmount())
                views.btnKUAddAccount.setOnClickListener { view -> showAddAccountDialog(view) }
            }
        }
        views.txtKUsubtitle.text = subtitle
        // Reached on every path, including the null-response warning, so the spinner from Loading
        // never stays up after a render.
        views.KUProgressLayout.setGone()
    }
}
