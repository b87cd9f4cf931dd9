/*
 * Builds the pension front page: a greeting, horizontal lists of pension cards (balance and
 * prognosis), an activity log and recommendations. Each time a view is created, the init block
 * subscribes to the view models' LiveData and starts their refreshes. The render methods then push
 * each DataState into the matching adapter, casting the adapter that onViewCreated installed. The
 * prognosis runs as a chain: onResume refreshes consent, renderConsent calls applyConsentState,
 * which asks the account view model for a prognosis that renderDinEvtevio shows. A missing-consent
 * card opens a dialog whose confirm launches a coroutine kept in consentJob, which dismissing
 * cancels.
 */
package no.valtario.android.evtevio

import analytics.Analytics
import analytics.AnalyticsEvent
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.PensionBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.supervisorScope
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import no.valtario.android.BindingFragment
import no.valtario.android.R
import no.valtario.android.api.aktivitet.domain.Aktiviteter
import no.valtario.android.api.anbefalinger.domain.Anbefalinger
import no.valtario.android.api.norskpensjon.domain.ConsentMissing
import no.valtario.android.app.network.api.models.PensionAccount
import pension.cards.PensionCardAdapter
import no.valtario.android.evtevio.fremtid.FremtidActivity
import no.valtario.android.evtevio.norskpensjon.NorskEvtevioConsentDialog
import evtevio.recommendations.RecommendationsAdapter
import no.valtario.android.viewmodels.AktiviteterViewModel
import no.valtario.android.viewmodels.AnbefalingerViewModel
import no.valtario.android.viewmodels.DataState
import no.valtario.android.viewmodels.NorskEvtevioConsentViewModel
import no.valtario.android.viewmodels.PensionAccountViewModel
import no.valtario.android.viewmodels.PoliserViewModel
import no.valtario.android.viewmodels.UserDetailsViewModel
import account.PoliserMedDetaljer
import app.pension.CurrentPensionBalance
import app.pension.UserPreferences
import app.pension.toBalanceChange
import oauth.OpenIDAuthorizationService
import reflection.fullName
import user.UserDetails
import util.SeasonalCalendar
import util.greetingResFor
import util.theme
import util.setupMotionRoot

class EvtevioFragment : BindingFragment<PensionBinding>(), View.OnLayoutChangeListener {

    companion object {
        val TAG: String = EvtevioFragment::class.fullName()
    }

    private val settings: UserPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED, EvtevioFragmentLazyUserPreferences(this, null, null))
    private val openIdService: OpenIDAuthorizationService by lazy(LazyThreadSafetyMode.SYNCHRONIZED, EvtevioFragmentLazyAuthorizationService(this, null, null))
    internal val consentViewModel: NorskEvtevioConsentViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED, EvtevioFragmentNorskEvtevioConsentViewModelProvider(this, null, null))
    private val userDetailsViewModel: UserDetailsViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED, EvtevioFragmentUserDetailsViewModelProvider(this, null, null))
    private val pensionAccountViewModel: PensionAccountViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED, EvtevioFragmentPensionAccountViewModelProvider(this, null, null))
    /**
     * Unlike the other view models, this lazy takes no lock, so it must be first touched from a
     * single thread; it is read from the init observer and from card callbacks.
     */
    private val poliserViewModel: PoliserViewModel by lazy(LazyThreadSafetyMode.NONE, EvtevioFragmentPoliserViewModelProvider(this, null, null))
    private val aktiviteterViewModel: AktiviteterViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED, EvtevioFragmentAktiviteterViewModelProvider(this, null, null))
    private val anbefalingerViewModel: AnbefalingerViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED, EvtevioFragmentAnbefalingerViewModelProvider(this, null, null))

    /**
     * Only the most recently launched consent coroutine is kept, so a dismiss cancels that one
     * alone; stays null until the first confirm.
     */
    private var consentJob: Job? = null

    /**
     * The fragment, not the view, owns this observer, so it fires for every new view lifecycle
     * owner and registers fresh observers against that view. Each view also gets new refreshes of
     * user details, policies, activities and recommendations. Consent is left to onResume.
     */
    init {
        viewLifecycleOwnerLiveData.observe(this) {
            pensionAccountViewModel.pensionAccount.observe(viewLifecycleOwner, ::renderDinEvtevio)
            userDetailsViewModel.userDetails.observe(viewLifecycleOwner, ::updateGreeting)
            consentViewModel.consent.observe(viewLifecycleOwner, ::renderConsent)
            userDetailsViewModel.refreshUserDetails()

            poliserViewModel.poliser.observe(viewLifecycleOwner, ::renderPoliser)
            poliserViewModel.refreshPoliserMedDetaljer()

            aktiviteterViewModel.aktiviteter.observe(viewLifecycleOwner, ::renderAktiviteter)
            aktiviteterViewModel.refreshAktiviteter()

            anbefalingerViewModel.anbefalinger.observe(viewLifecycleOwner, ::renderAnbefalinger)
            anbefalingerViewModel.refreshAnbefalinger()
        }
    }

    private fun setupRecommendationsList() {
        views.recommendationsRecycler.apply {
            // The spacing on this layout manager is set later by renderAnbefalinger once the
            // number of recommendations is known.
            layoutManager = SpaciousHorizontalLinearLayoutManger(requireContext())
            setHasFixedSize(true)
            // Starts in Loading with no items. Retry puts the adapter back into loading before
            // refreshing, so the loading state shows again until renderAnbefalinger receives the
            // next result.
            adapter = RecommendationsAdapter(emptyList(), StateAdapter.State.Loading,
                onRetryClick = {
                    (views.recommendationsRecycler.adapter as RecommendationsAdapter).showLoading()
                    anbefalingerViewModel.refreshAnbefalinger()
                },
                onEmptyRecommendationsCardClicked =(::onPrognosisCardClicked),
                openIDAuthorizationService = openIdService
            )
            // Turns off nested scrolling for this horizontal list, so it does not pass nested
            // scroll events to its scrolling parent.
            ViewCompat.setNestedScrollingEnabled(this, false)
        }
    }

    private fun setupDinEvtevioList() {
        views.dinEvtevioRecycler.apply {
            // Decided once per view from stored settings: users with a balance get two cards
            // (Beholdning then Utbetaling), others only Utbetaling. A later change in user details
            // does not change the cards until the view is recreated.
            val items: List<PensionCardAdapter.CardType> =
                if (settings.userDetails?.hasBeholdning() == true) {
                    listOf(PensionCardAdapter.CardType.Beholdning, PensionCardAdapter.CardType.Utbetaling)
                }else {
                    listOf(PensionCardAdapter.CardType.Utbetaling)
                }
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // Seeded with the stored balance and hasConsent = true. The real consent and prognosis
            // arrive afterwards through updatePrognosis from renderDinEvtevio and
            // applyConsentState.
            views.dinEvtevioRecycler.adapter = PensionCardAdapter(
                items,
                ::onCardBeholdningClicked,
                onRefreshBeholdningClicked = { poliserViewModel.refreshPoliserMedDetaljer() },
                onPrognosisCardClicked = (::onPrognosisCardClicked),
                onRefreshPrognosisClicked = (::refreshNorskEvtevio),
                onMissingConsentCardClicked = (::onCardMissingNorskEvtevioConsentClicked),
                beholdning = settings.currentPensionBalance,
                hasConsent = true
            )
            ViewCompat.setNestedScrollingEnabled(views.dinEvtevioRecycler, false)
        }
    }

    private fun setupAktiviteterList() {
        views.activityLogRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // Same loading, retry and reload pattern as the recommendations list, driven by the
            // activities view model.
            adapter = ActivityAdapter(emptyList(), StateAdapter.State.Loading,
                onRetryClick = {
                    (views.activityLogRecycler.adapter as ActivityAdapter).showLoading()
                    aktiviteterViewModel.refreshAktiviteter()
                }
            )
            ViewCompat.setNestedScrollingEnabled(this, false)
        }
    }

    /**
     * Activities whose type is null are dropped before display. For example, 5 entries with 2 null
     * types show 3 cards. States other than success or failure leave the adapter as it is.
     */
    private fun renderAktiviteter(state: DataState<Aktiviteter>) {
        when (state) {
            is DataState.Successful -> {
                (views.activityLogRecycler.adapter as ActivityAdapter).setItems(state.data.aktiviteter.filter { it.type != null })
            }
            is DataState.Failed -> {
                (views.activityLogRecycler.adapter as ActivityAdapter).onLoadFailed(state.cause)
            }
            else -> {}
        }
    }

    private fun renderAnbefalinger(state: DataState<Anbefalinger>) {
        when (state) {
            is DataState.Successful -> {
                (views.recommendationsRecycler.layoutManager as SpaciousHorizontalLinearLayoutManger).apply {
                    val screenWidth = requireContext().resources.displayMetrics.widthPixels
                    setSpacing(screenWidth * state.data.anbefalinger.size)
                }
                (views.recommendationsRecycler.adapter as RecommendationsAdapter).setItems(state.data.anbefalinger)
            }
            is DataState.Failed -> {
                (views.recommendationsRecycler.adapter as RecommendationsAdapter).onLoadFailed(state.cause)
            }
            else -> {}
        }
    }

    /**
     * The clicked view is not used. The analytics event is sent before the activity starts.
     */
    private fun onCardBeholdningClicked(view: View) {
        Analytics.trackEvent(AnalyticsEvent.Action.PENSION_POLICIES_CARD)
        startActivity(Intent(requireContext(), BeholdningActivity::class.java))
    }

    private fun onCardMissingNorskEvtevioConsentClicked() {
        // consentAlreadyGiven is false because this dialog is only reached from the
        // missing-consent card. Confirm passes the user's choice to
        // requestNorskEvtevioConsentUpdate, and dismiss cancels any launched update.
        NorskEvtevioConsentDialog(
            onConfirm = { dialog, isConsentGiven ->
                requestNorskEvtevioConsentUpdate(dialog, isConsentGiven)
            },
            onDismiss = { dialog -> cancelConsentUpdate(dialog) },
            consentAlreadyGiven = false,
        ).show(parentFragmentManager, "CustomNorskEvtevioConsentDialog")
    }

    /**
     * Get values from user's settings if available, otherwise use defaults from resources
     */
    private fun renderDinEvtevio(state: DataState<PensionAccount>) {
        // A stored age of zero or below counts as unset and falls back to the resource default.
        val paymentStartAge = if (settings.paymentStartAge > 0) {
            settings.paymentStartAge
        } else {
            resources.getInteger(R.integer.default_evtevio_age)
        }

        when {
            // Only success and failure are handled; any other state leaves the prognosis card
            // unchanged.
            state is DataState.Successful -> {
                (views.dinEvtevioRecycler.adapter as PensionCardAdapter).updatePrognosis(state.data, paymentStartAge, true)
            }
            state is DataState.Failed -> {
                // Missing consent is not treated as an error. The card gets no data and consent =
                // false, while any other failure is logged and shown as a prognosis error.
                if (state.cause is ConsentMissing) {
                    (views.dinEvtevioRecycler.adapter as PensionCardAdapter).updatePrognosis(null, paymentStartAge, false)
                } else {
                    Logger.error(state.cause, "💥 Failed to update from Norsk Evtevio")
                    (views.dinEvtevioRecycler.adapter as PensionCardAdapter).showPrognosisUpdateError()
                }
            }
        }
    }

    /**
     * A successful result carries the consent flag, which applyConsentState turns into either a
     * prognosis request or a cleared card.
     */
    private fun renderConsent(state: DataState<Boolean>) {
        when (state) {
            is DataState.Successful -> { applyConsentState(state.data) }
            is DataState.Failed -> {
                (views.dinEvtevioRecycler.adapter as PensionCardAdapter).showPrognosisUpdateError()
            }
            else -> {}
        }
    }

    private fun renderPoliser(state: DataState<PoliserMedDetaljer>) {
        when(state) {
            is DataState.Successful -> {
                // The policy history becomes the balance change shown on the card, and the current
                // time becomes the timestamp of the new balance.
                val poliserHistorikk = state.data.historiskSaldo
                val totaler = state.data.poliser.totaler

                // The last flag marks whether the balance differs from the stored one
                val currentBeholdning =
                    CurrentPensionBalance(
                        totaler.saldo,
                        Date(),
                        poliserHistorikk.toBalanceChange(),
                        totaler.saldo != settings.currentPensionBalance?.balance
                    )

                // The balance is stored only when it differs from the stored one. Stored 100000
                // with a new total of 105000 saves the new balance with its flag true. On the next
                // load with the same total the flag is false and nothing is saved, so the stored
                // entry keeps its older date.
                if (totaler.saldo != settings.currentPensionBalance?.balance) {
                    settings.setCurrentPensionBalance(currentBeholdning)
                }

                (views.dinEvtevioRecycler.adapter as PensionCardAdapter).updateBeholdning(
                    currentBeholdning
                )
            }
            is DataState.Failed -> {
                // A failed policy load is logged without a message, and the balance card switches
                // to its error state.
                Logger.error(state.cause)
                (views.dinEvtevioRecycler.adapter as PensionCardAdapter).showBeholdningUpdateError()
            }
            else -> {}
        }
    }

    private fun onPrognosisCardClicked() {
        Analytics.trackEvent(AnalyticsEvent.Action.PENSION_FORECAST_CARD)
        startActivity(Intent(requireContext(), FremtidActivity::class.java))
    }

    /**
     * Catches only exceptions thrown while starting the refresh; failures delivered through
     * consent LiveData reach renderConsent instead.
     */
    internal fun refreshNorskEvtevio() {
        try {
            consentViewModel.refreshNorskEvtevioConsent()
        } catch (e: Exception) {
            Logger.error(e)
            (views.dinEvtevioRecycler.adapter as PensionCardAdapter).showPrognosisUpdateError()

        }
    }

    private fun requestNorskEvtevioConsentUpdate(dialog: NorskEvtevioConsentDialog, isConsentGiven: Boolean) {
        // Runs on the IO dispatcher inside lifecycleScope, so the work is also cancelled when the
        // fragment's lifecycle is destroyed. The job is stored so that dismissing the dialog can
        // cancel it.
        consentJob = lifecycleScope.launch(Dispatchers.IO) {
            supervisorScope(ConsentUpdateCoroutine(this@EvtevioFragment, isConsentGiven, dialog))
        }
    }

    /**
     * With consent, builds the prognosis request from stored settings, each falling back when not
     * positive. Salary 0 uses the resource default widened to Long, age 0 uses the default age,
     * and private saving 0 or below becomes 0.
     */
    private fun applyConsentState(consent: Boolean) {
        if (consent) {
            val salary = if (settings.yearlySalaryForPension > 0) {
                settings.yearlySalaryForPension
            } else {
                resources.getInteger(R.integer.default_evtevio_yearly_salary).toLong()
            }

            val paymentStartAge = if (settings.paymentStartAge > 0) {
                settings.paymentStartAge
            } else {
                resources.getInteger(R.integer.default_evtevio_age)
            }

            val privateSaving = if (settings.privateSavingForPension > 0) {
                settings.privateSavingForPension
            } else {
                0
            }

            pensionAccountViewModel.refreshNorskEvtevioAccount(salary, paymentStartAge, privateSaving)
        } else {
            (views.dinEvtevioRecycler.adapter as PensionCardAdapter).updatePrognosis(null, settings.paymentStartAge, consent)
        }
    }

    /**
     * The dialog argument is unused. If no update was launched, consentJob is null and nothing
     * happens.
     */
    private fun cancelConsentUpdate(dialog: NorskEvtevioConsentDialog) {
        consentJob?.cancel()
    }

    /**
     * The greeting depends on today's seasonal theme: with no theme, the text is left as it was.
     * With user details the name is included; without them the nameless template is used.
     */
    private fun updateGreeting(userDetails: UserDetails?) {
        if (userDetails != null) {
            SeasonalCalendar.today().theme()?.let { theme ->
                val greetingRes = theme.greetingResFor()
                views.greetingText.text =
                    getString(R.string.evtevio_greeting, getString(greetingRes), userDetails.name)
            }
        } else {
            SeasonalCalendar.today().theme()?.let { theme ->
                val greetingRes = theme.greetingResFor()
                // Handle null userDetails case
                views.greetingText.text =
                    getString(R.string.evtevio_greeting_without_name, getString(greetingRes))
            }
        }
    }

    /**
     * bindViews keeps the inflated binding, which every `views` access in this class reads.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        bindViews(PensionBinding.inflate(inflater, container, false))

    /**
     * Consent, and from it the prognosis, is refreshed on every resume, not just once per view
     * like the other data.
     */
    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(AnalyticsEvent.PensionScreen.PENSION_FRONTPAGE)
        refreshNorskEvtevio()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Adapters are installed here before any data is delivered, because every render method
        // casts the adapter it expects.
        views.root.setupMotionRoot()
        setupDinEvtevioList()
        setupAktiviteterList()
        setupRecommendationsList()

        // Registered last so the scroll check measures the laid-out content; the listener removes
        // itself after the first layout.
        views.motionContainer.addOnLayoutChangeListener(this)
    }

    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The collapsing toolbar transition is only enabled when the content does not fit the scroll view
        val isContentScrollable =
            views.scrollView.height < views.pensionContentLayout.height + views.scrollView.paddingTop + views.scrollView.paddingBottom
        views.motionContainer.getTransition(R.id.evtevioCollapsingToolbarTransition).setEnabled(isContentScrollable)
        // Removing the listener makes the check run once per view, so content that grows after the
        // first layout does not re-enable the transition.
        views.motionContainer.removeOnLayoutChangeListener(this)
    }
}
