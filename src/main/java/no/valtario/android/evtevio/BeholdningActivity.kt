/*
 * Shows the user's pension holdings as a total balance, a list of policies, and links out to web
 * pages. onCreate wires the click handlers and the list adapter, then asks PoliserViewModel to
 * refresh. The init block observes the view model's poliser data, so each DataState goes through
 * renderState, which switches between the loading, error and content layouts. After content is
 * rendered, a one-shot layout listener and the MotionLayout transition callbacks call
 * updateCollapsingToolbar. Dismissing the EPK tooltip is stored in UserPreferences, and
 * renderState checks that flag before showing the tooltip again.
 */
package no.valtario.android.evtevio

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import analytics.AnalyticsEvent.EventCategory
import analytics.AnalyticsEvent.PensionScreen
import logging.Logger
import app.pension.UserPreferences
import app.ui.binding.ActivityEvtevioBeholdningBinding
import app.util.applyBottomInsetsPadding
import app.util.applyTopInsetsPadding
import app.util.fadeIn
import app.util.fadeOut
import app.util.formatDouble
import app.util.getPolicyTitle
import app.util.setVisibleIf
import account.PoliserMedDetaljer
import model.BeholdningItem
import no.valtario.android.BindingActivity
import no.valtario.android.R
import no.valtario.android.evtevio.accountdetails.AccountDetailsActivity
import no.valtario.android.evtevio.beholdning.BeholdningPoliseAdapter
import no.valtario.android.ui.webviews.WebViewActivity
import no.valtario.android.viewmodels.DataState
import no.valtario.android.viewmodels.PoliserViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The activity is its own layout-change and transition listener, so both kinds of event can
 * re-check whether the toolbar may collapse.
 */
class BeholdningActivity :
    BindingActivity<ActivityEvtevioBeholdningBinding>(),
    View.OnLayoutChangeListener,
    MotionLayout.TransitionListener {
    /**
     * Injected lazily by Koin; it holds the persisted flag for whether the EPK tooltip was
     * dismissed.
     */
    private val settings: UserPreferences by inject()
    private val poliserViewModel: PoliserViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be assigned before anything below touches views, including renderState
        // once the observer delivers data.
        views = ActivityEvtevioBeholdningBinding.inflate(layoutInflater)

        val context = this
        views.root.applyBottomInsetsPadding()
        views.root.applyTopInsetsPadding()

        views.apply {
            motionLayout.setTransitionListener(context)
            buttonBack.setOnClickListener(::onBackClicked)
            buttonErrorFallbackBack.setOnClickListener(::onBackClicked)
            buttonLoadingBack.setOnClickListener(::onBackClicked)
            recyclerPoliser.layoutManager = LinearLayoutManager(context)
            // The adapter reports the clicked policy's id, which onPoliseClicked passes on to open
            // account details.
            recyclerPoliser.adapter = BeholdningPoliseAdapter { id -> context.onPoliseClicked(id) }
            cardStartNewSavingsAccount.setOnClickListener { onStartSavingClicked(context, it) }
            cardOtherPensionInfo.setOnClickListener { onNorskEvtevioClicked(context, it) }
        }
        // The result is not returned here; it arrives through the observer registered in init. The
        // retry path calls the same method with true.
        poliserViewModel.refreshPoliserMedDetaljer()
        Analytics.screen(PensionScreen.PENSION_POLICIES)
    }

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // View heights are only valid after layout, so the overflow check waits for this callback.
        updateCollapsingToolbar()

        // Removing the listener makes it fire once per registration; renderState adds it again
        // after each successful render.
        views.motionLayout.removeOnLayoutChangeListener(this)
    }

    override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {

    }

    override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
    }

    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
        Logger.debug("onTransitionCompleted")
        // After every finished transition the overflow check is redone, and only reaching the
        // expanded state is tracked in analytics.
        updateCollapsingToolbar()

        if (currentId == R.id.expanded) {
            Analytics.track(EventCategory.PENSION_POLICIES_EXPAND_WORK)
        }
    }

    override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {
        Logger.debug("onTransitionTrigger")
        updateCollapsingToolbar()
    }

    /**
     * Example: a scroll view 800 high, whose content is 700 with paddings 20+20+10+10, gives 800 <
     * 760, which is false. The transition is disabled, so the toolbar cannot collapse when nothing
     * scrolls. Content of 900 would give true and enable it.
     */
    private fun updateCollapsingToolbar() {
        val parent = views.scrollViewBeholdning
        val child = views.layoutBeholdningContent
        val isContentOverflowing =
            parent.height < child.height + parent.paddingTop + parent.paddingBottom + child.paddingTop + child.paddingBottom

        views.motionLayout.getTransition(R.id.beholdningCollapsingToolbarTransition)
            .setEnabled(isContentOverflowing)
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onErrorRetryClicked(view: View) {
        // The error layout fades out first, and the refresh starts only in its completion
        // callback.
        views.layoutFullscreenErrorFallback.fadeOut {
            poliserViewModel.refreshPoliserMedDetaljer(true)
        }
    }

    private fun renderState(state: DataState<PoliserMedDetaljer>) {
        when (state) {
            is DataState.Loading -> {
                // Loading only touches the loader layout; the previous content stays in place
                // beneath it.
                views.layoutLoaderScreen.setVisibleIf()
            }

            is DataState.Successful -> {
                val poliser = state.data.poliser
                val detaljer = state.data.detaljer
                val prognoser = state.data.prognoser

                // The total adds only the balances from getTjenesteEvtevio and
                // getIndividuellPensjonsparing; the EPK and unknown groups are listed below but
                // not added here.
                val tjenesteEvtevioSum = poliser.getTjenesteEvtevio().map { polise -> polise.saldo }.sum()
                val individuellEvtevioSum = poliser.getIndividuellPensjonsparing().map { polise -> polise.saldo }.sum()
                val totalBeholdning = (individuellEvtevioSum + tjenesteEvtevioSum).formatDouble()

                views.textEvtevioBeholdning.text =
                    resources.getString(R.string.evtevio_amount_with_currency, totalBeholdning)

                // The same formatted total is given a separate spoken description for
                // accessibility services.
                views.textEvtevioBeholdning.contentDescription = resources.getString(R.string.evtevio_beholdning_total_accessibility, totalBeholdning)

                // The list order is fixed: EPK, then the PKB subset of tjeneste policies, then
                // IPS, then unknown. Tjeneste policies that are not PKB are left out of the list.
                // Each item looks up its details and prognosis by policy number.
                val beholdninger = poliser.run {
                    // An EPK item's balance is active plus passive saldo. Both must be non-null,
                    // or the !! throws a NullPointerException.
                    val epkItems = getEpk().map { epkPolise ->
                        BeholdningItem(
                                id = epkPolise.polisenummer,
                                label = state.data.getPolicyTitle(this@BeholdningActivity, epkPolise.polisenummer),
                                saldo = epkPolise.aktivSaldo!! + epkPolise.passivSaldo!!,
                                detaljer = detaljer.getDetaljerForPolisenummer(epkPolise.polisenummer),
                                prognose = prognoser.getPrognoseForPolisenummer(epkPolise.polisenummer),
                                isEpkPolise = true
                        )
                    }

                    // Only PKB policies get a row, without an EPK or IPS flag, so the adapter
                    // treats them as plain items.
                    val pkbItems = getTjenesteEvtevio()
                            .filter { polise -> polise.isPkb() }
                            .map { tjenestepensjonsPolise ->
                                BeholdningItem(
                                        id = tjenestepensjonsPolise.polisenummer,
                                        label = state.data.getPolicyTitle(
                                                this@BeholdningActivity,
                                                tjenestepensjonsPolise.polisenummer
                                        ),
                                        saldo = tjenestepensjonsPolise.saldo,
                                        detaljer = detaljer.getDetaljerForPolisenummer(
                                                tjenestepensjonsPolise.polisenummer
                                        ),
                                        prognose = prognoser.getPrognoseForPolisenummer(tjenestepensjonsPolise.polisenummer)
                                )
                            }

                    val ipsItems = getIndividuellPensjonsparing().map { ipsPolise ->
                        BeholdningItem(
                                id = ipsPolise.polisenummer,
                                label = state.data.getPolicyTitle(this@BeholdningActivity, ipsPolise.polisenummer),
                                saldo = ipsPolise.saldo,
                                detaljer = detaljer.getDetaljerForPolisenummer(ipsPolise.polisenummer),
                                prognose = prognoser.getPrognoseForPolisenummer(ipsPolise.polisenummer),
                                isIpsPolise = true
                        )
                    }

                    // Policies of an unrecognised type still get a row, with no type flag set.
                    val unknownItems = getUnknown().map { unknownPolise ->
                        BeholdningItem(
                            id = unknownPolise.polisenummer,
                            label = state.data.getPolicyTitle(this@BeholdningActivity, unknownPolise.polisenummer),
                            saldo = unknownPolise.saldo,
                            detaljer = detaljer.getDetaljerForPolisenummer(unknownPolise.polisenummer),
                            prognose = prognoser.getPrognoseForPolisenummer(unknownPolise.polisenummer)
                        )
                    }

                    epkItems + pkbItems + ipsItems + unknownItems
                }

                // The cast relies on the adapter installed in onCreate; submitList replaces the
                // whole list with the new one.
                val recyclerAdapter = views.recyclerPoliser.adapter as BeholdningPoliseAdapter
                recyclerAdapter.submitList(beholdninger)

                // The tooltip appears only when there is no EPK policy and the user has not
                // dismissed it before.
                if (!poliser.hasEpk() && !settings.hasUserDismissedEpkTooltip) {
                    views.layoutPensjonskontoTooltipContainer.setVisibleIf()

                    val context = this

                    views.apply {
                        buttonTooltipClose.setOnClickListener { view -> hideEpkTooltip(view) }
                        buttonTooltipAction.setOnClickListener { view -> onEpkHintClicked(context, view) }
                    }
                }

                // Re-registering makes the overflow check run after the newly submitted content
                // has been laid out.
                views.motionLayout.addOnLayoutChangeListener(this)

                // The fade runs only if the loader is still showing, so a refresh whose loader is
                // already hidden is not animated again.
                if (views.layoutLoaderScreen.visibility == View.VISIBLE) {
                    views.layoutLoaderScreen.fadeOut()
                }
            }

            is DataState.Failed -> {
                Logger.error(state.cause)
                views.layoutFullscreenErrorFallback.fadeIn()

                // The retry handler is set each time the failure layout is shown.
                views.buttonErrorFallbackRetry.setOnClickListener { view -> onErrorRetryClicked(view) }
            }
        }
    }

    /**
     * The dismissal is saved before the animation, so it persists even if the activity ends
     * mid-animation.
     */
    private fun hideEpkTooltip(view: View) {
        settings.setUserHasDismissedEpkTooltip(true)

        views.layoutPensjonskontoTooltipContainer.apply {
            // A pivot at the top makes the scaleY animation shrink the tooltip upward toward its
            // top edge.
            pivotY = 0F
            animate()
                .scaleY(0F)
                .alpha(0F)
                .setDuration(100)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Setting GONE after the 100 ms fade removes the tooltip from layout, so
                        // it no longer takes up space.
                        views.layoutPensjonskontoTooltipContainer.visibility = View.GONE
                    }
                })
                .start()
        }
    }

    private fun onPoliseClicked(accountId: Long) {
        AccountDetailsActivity.launch(this, accountId)
    }

    /**
     * These handlers take the activity explicitly and open a web view whose title and URL come
     * from string resources.
     */
    companion object {
        private fun onEpkHintClicked(context: BeholdningActivity, view: View) {
            Analytics.track(EventCategory.PENSION_EPK_HINT)

            val title = context.resources.getString(R.string.evtevio_beholdning_tooltip_webview_title)
            val url = context.resources.getString(R.string.evtevio_beholdning_tooltip_url)

            WebViewActivity.start(context, title, url)
        }

        private fun onStartSavingClicked(context: BeholdningActivity, view: View) {
            Analytics.track(EventCategory.PENSION_START_PRIVATE_SAVING)

            val title = context.resources.getString(R.string.evtevio_beholdning_start_new_saving_account)
            val url = context.resources.getString(R.string.start_savings_policy_webview_url)

            WebViewActivity.start(context, title, url)
        }

        private fun onNorskEvtevioClicked(context: BeholdningActivity, view: View) {
            val title = context.resources.getString(R.string.norsk_evtevio)
            val url = context.resources.getString(R.string.norsk_evtevio_url)

            WebViewActivity.start(context, title, url)
        }
    }

    /**
     * init runs during construction, before onCreate. launchWhenCreated defers the observe call
     * until the lifecycle reaches CREATED, with this activity as the observer's owner.
     */
    init {
        lifecycleScope.launchWhenCreated {
            poliserViewModel.poliser.observe(this@BeholdningActivity) { state -> renderState(state) }
        }
    }
}
