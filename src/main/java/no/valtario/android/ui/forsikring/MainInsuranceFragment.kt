/*
 * Shows the insurance front page: a seasonal or utbytte header, a greeting with the user's name, a
 * list of the user's insurances and a count of open claims. The init block registers LiveData
 * observers on each new view lifecycle and collects the utbytte status flow while the fragment is
 * started. onViewCreated loads user details and travel cards and builds the list adapter. onResume
 * shows the loading overlay and refreshes the utbytte status, insurance list and claims count.
 * Each DataState that arrives then drives the loading overlay, error popups, empty state or header
 * content, and a tapped list item opens a detail screen or web view chosen by its type and trigger
 * type.
 */
package no.valtario.android.ui.forsikring

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import config.BuildConfigHelper
import com.google.gson.Gson
import analytics.Analytics
import analytics.AnalyticsEvent
import no.valtario.android.BindingFragment
import no.valtario.android.R
import no.valtario.android.app.network.api.models.Insurance
import no.valtario.android.app.network.api.models.UtbytteResponse
import no.valtario.android.ui.forsikring.carInsurance.CarInsuranceDetailActivity
import no.valtario.android.ui.forsikring.travelInsurance.TravelInsuranceDetailActivity
import no.valtario.android.ui.kundeutbytte.KundeUtbytteActivity
import no.valtario.android.ui.meldskade.TempMeldSkadeActivity
import no.valtario.android.ui.webviews.WebViewActivity
import no.valtario.android.viewmodels.DataState
import no.valtario.android.viewmodels.InsuranceViewModel
import no.valtario.android.viewmodels.KundeutbytteViewModel
import no.valtario.android.viewmodels.TravelCardViewModel
import no.valtario.android.viewmodels.UserDetailsViewModel
import popup.ErrorPopup
import logging.Logger
import app.insurance.InsuranceType
import insurance.TriggerType
import app.ui.binding.InsuranceBinding
import util.DateProvider
import app.util.ResourceDrawableHelper
import util.animationPath
import app.util.applyInsetsPadding
import util.artworkRes
import util.currentTheme
import app.util.formatAmountWithLabels
import app.util.setGone
import app.util.setVisibleIf
import util.themeFor
import util.titleColor
import util.titleRes
import app.util.show
import app.insurance.InsuranceAdapter
import navigation.Navigator
import tags.tagFor

class MainInsuranceFragment : BindingFragment<InsuranceBinding>() {

    /**
     * Each view model and the Gson instance are created on first access through their provider
     * delegates, and SYNCHRONIZED lazy creates each one only once even under concurrent first
     * access.
     */
    private val insuranceViewModel: InsuranceViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        InsuranceViewModelProvider(this, null, null)
    )

    private val kundeutbytteViewModel: KundeutbytteViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        KundeutbytteViewModelProvider(this, null, null)
    )

    private val travelCardViewModel: TravelCardViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        TravelCardViewModelProvider(this, null, null)
    )

    private val userDetailsViewModel: UserDetailsViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        UserDetailsViewModelProvider(this, null, null)
    )

    private val gson: Gson by lazy(LazyThreadSafetyMode.SYNCHRONIZED, GsonProvider(this, null, null))

    /**
     * Built by setupRecycler during onViewCreated, then read by showInsuranceList and
     * addInsurance. Those calls come from observers that LiveData only feeds once the view
     * lifecycle is started, which is after onViewCreated.
     */
    lateinit var insuranceListAdapter: InsuranceAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance stores this flag. A fragment created without arguments skips the call, and a
        // missing key reads as false.
        arguments?.let { showProgress(it.getBoolean(ARG_SHOW_PROGRESS, false)) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return bindViews(InsuranceBinding.inflate(inflater))
    }

    override fun onResume() {
        super.onResume()

        // Every resume shows the overlay and re-fetches. bindInsurances hides the overlay again
        // once the list arrives as Successful or Failed.
        setLoading(true)
        refreshAll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        views.root.applyInsetsPadding()
        // Runs once per created view, so a recreated view gets a fresh empty adapter and another
        // analytics event.
        loadData()
    }

    private fun refreshAll() {
        // The three refreshes run independently, and their results come back only through the
        // observers and the collector set up in init.
        kundeutbytteViewModel.refreshThisYearStatus()
        insuranceViewModel.refreshInsuranceList()
        insuranceViewModel.refreshInsuranceClaimsCount()
    }

    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(activity)
        // The adapter starts empty. The click callback routes bil and reise items to their own
        // detail screens and all other types by triggerType, and a null risikoer sends empty
        // strings for both numbers.
        insuranceListAdapter = InsuranceAdapter(
            ArrayList(),
            { insuranceListItem ->
                when (insuranceListItem.type) {
                    InsuranceType.bil -> {
                        val intent = Intent(activity, CarInsuranceDetailActivity::class.java)
                        intent.putExtra(
                            CarInsuranceDetailActivity.FORSIKRING_NUMBER_ARG,
                            insuranceListItem.risikoer?.forsikringsnummer ?: ""
                        )
                        intent.putExtra(
                            CarInsuranceDetailActivity.RISIKO_NUMBER_ARG,
                            insuranceListItem.risikoer?.risikonummer ?: ""
                        )
                        startActivity(intent)
                    }
                    InsuranceType.reise -> {
                        val intent = Intent(activity, TravelInsuranceDetailActivity::class.java)
                        // Passes whatever txtMainTitle shows at tap time, which may be the user's
                        // name or the utbytte amount set elsewhere in this fragment.
                        intent.putExtra(TravelInsuranceDetailActivity.argHeaderName, views.txtMainTitle.text ?: "")
                        intent.putExtra(
                            TravelInsuranceDetailActivity.argForsikringNumber,
                            insuranceListItem.risikoer?.forsikringsnummer ?: ""
                        )
                        intent.putExtra(
                            TravelInsuranceDetailActivity.argRisikoNumber,
                            insuranceListItem.risikoer?.risikonummer ?: ""
                        )
                        startActivity(intent)
                    }
                    else -> {
                        when (insuranceListItem.triggerType) {
                            TriggerType.WEB -> {
                                // Opens the item's webUrl under the configured web title, with an
                                // empty URL when webUrl is null.
                                WebViewActivity.start(
                                    requireActivity(),
                                    BuildConfigHelper.webTitle,
                                    insuranceListItem.webUrl ?: ""
                                )
                            }
                            TriggerType.IN_APP -> {
                                val intent = Intent(activity, InsuranceDetailActivity::class.java)
                                // Uses the header key constant from TravelInsuranceDetailActivity,
                                // carrying utvidetBeskrivelse as the header text.
                                intent.putExtra(
                                    TravelInsuranceDetailActivity.argHeaderName,
                                    insuranceListItem.risikoer?.utvidetBeskrivelse ?: ""
                                )
                                intent.putExtra(InsuranceDetailActivity.typeArgKey, insuranceListItem.type)
                                intent.putExtra(
                                    InsuranceDetailActivity.numberArgKey,
                                    insuranceListItem.risikoer?.forsikringsnummer ?: ""
                                )
                                intent.putExtra(
                                    InsuranceDetailActivity.riskNumberArgKey,
                                    insuranceListItem.risikoer?.risikonummer ?: ""
                                )
                                startActivity(intent)
                            }
                            else -> {
                                // do nothing
                            }
                        }
                    }
                }
            }
        )

        views.insurancesRecycler.run {
            // The RecyclerView's own size does not depend on its items, so item changes need not
            // trigger a full relayout.
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = insuranceListAdapter
        }
    }

    private fun setupAddButton() {
        views.addInsuranceButton.setOnClickListener {
            // Shown through childFragmentManager, so the sheet belongs to this fragment rather
            // than to the activity.
            AddInsuranceBottomSheet().show(
                childFragmentManager,
                AddInsuranceBottomSheet.tag
            )
        }
    }

    fun loadData() {
        userDetailsViewModel.refreshUserDetails()

        Analytics.trackEvent(AnalyticsEvent.PensionScreen.INSURANCE_FRONTPAGE)

        travelCardViewModel.refreshAllTravelCards()
        setupRecycler()
        setupAddButton()
    }

    fun refreshHeader() {
        bindHeader()
    }

    /**
     * Restores the seasonal header and hides the utbytte notice. Title text, title color, artwork
     * and animation each depend on the current theme, and a null theme leaves text and color as
     * they were.
     */
    fun bindHeader() = with(views) {
        tempInfoView.setGone()

        DateProvider.now().let { now ->
            currentTheme(now)?.let { season ->
                textInsuranceHeader.text = String.format("%s!", getString(titleRes(season)))
            }

            currentTheme(now)?.let { theme ->
                val color = titleColor(theme, requireContext())
                txtMainTitle.setTextColor(color)
            }

            // When themeFor returns null the car fall artwork is used, so the header image is
            // never left unset by this call.
            imgMainHeader.background = ResourceDrawableHelper.drawable(
                requireContext(),
                themeFor(now)?.let { themeId ->
                    artworkRes(themeId)
                } ?: R.drawable.android_car_fall_artwork
            )

            // A null theme or an empty animation path becomes an empty string and is dropped by
            // takeIf, so no new animation is set or played in that case.
            themeFor(DateProvider.now())?.let { animationPath(it) }.orEmpty()
                .takeIf { it.isNotEmpty() }?.let { animationPath ->
                    animationView.setAnimation(animationPath)
                    animationView.playAnimation()
                }

            // Subtitle is today's date, formatted with the full-day date pattern from resources.
            txtMainSubtitle.text = DateProvider.format(getString(R.string.dateformat_fullday_date_month_year))

            // Set again on every call. It opens the configured default URL, not a per-claim page.
            insuranceClaimsLayout.setOnClickListener {
                WebViewActivity.start(
                    requireActivity(),
                    BuildConfigHelper.webTitle,
                    BuildConfigHelper.defaultUrl
                )
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun showProgress(showProgress: Boolean) {
    }

    /**
     * The add-insurance frame is shown in both states. Only the no-insurance text and the data
     * container swap visibility.
     */
    private fun setEmptyState(empty: Boolean) {
        if (empty) {
            views.textNoInsurance.show()
            views.contentFrameAddInsurance.show()
            views.dataContainer.setGone()
        } else {
            views.dataContainer.show()
            views.contentFrameAddInsurance.show()
            views.textNoInsurance.setGone()
        }
    }

    /**
     * A non-empty list replaces the adapter items with a mutable copy. An empty list only switches
     * to the empty state and leaves the adapter's previous items in the hidden container.
     */
    fun showInsuranceList(insuranceList: List<Insurance>) {
        if (insuranceList.isNotEmpty()) {
            setEmptyState(false)
            insuranceListAdapter.setItems(insuranceList.toMutableList())
        } else {
            setEmptyState(true)
        }

        views.meldSkadeText.setOnClickListener {
            // The list captured by this emission is turned into JSON at tap time. A later emission
            // replaces the listener, and an empty list is sent as "[]".
            val listString = gson.toJson(insuranceList)
            Navigator.start(requireActivity(), TempMeldSkadeActivity::class.java,
                TempMeldSkadeActivity.INSURANCE_LIST_KEY to listString
            )
        }
    }

    /**
     * Replaces the seasonal header: the amount goes into txtMainTitle, overwriting any greeting
     * name, and the icon comes from the build config.
     */
    private fun showUtbytteInfo(utbytte: UtbytteResponse) = with(views) {
        textInsuranceHeader.text = getString(R.string.kundeutbytte_you_get)
        txtMainTitle.text = utbytte.belop.formatAmountWithLabels()
        txtMainSubtitle.text = getString(R.string.kundeutbytte_amount_suffix)
        imgMainHeader.background = ResourceDrawableHelper.drawable(requireContext(), BuildConfigHelper.utbytteIcon)

        // Compared with false, so a null isKontoNummerPresent falls to the confirm-account-number
        // message.
        if (utbytte.isKontoNummerPresent == false) {
            tempInfoView.text = getString(R.string.kundeutbytte_remember_to_give_accountnumber)
        } else {
            tempInfoView.text = getString(R.string.kundeutbytte_remember_to_confirm_accountnumber)
        }
        tempInfoView.show()
        // Tapping the notice opens KundeUtbytteActivity.
        tempInfoView.setOnClickListener { Navigator.start(requireActivity(), KundeUtbytteActivity::class.java) }
    }

    private fun bindInsurances(insurances: DataState<List<Insurance>>) {
        when (insurances) {
            is DataState.Successful -> {
                setLoading(false)
                showInsuranceList(insurances.data)
            }
            is DataState.Failed -> {
                Logger.error(insurances.cause)
                setLoading(false)
                // The retry action shows the overlay again and re-requests only the insurance
                // list. The claims count is not retried here.
                ErrorPopup.show(
                    views.root,
                    R.string.insurance_error_popup_description,
                    R.string.insurance_error_popup_action
                ) {
                    setLoading(true)
                    // Runs 300 ms after the tap, on the main thread.
                    Handler(Looper.getMainLooper()).postDelayed({ insuranceViewModel.refreshInsuranceList() }, 300)
                }
            }
            is DataState.Loading -> setLoading(true)
            else -> {}
        }
    }

    /**
     * Loading and any other state leave the claims text and icon untouched.
     */
    private fun bindClaimsCount(claimsCount: DataState<Int>) = with(views) {
        when (claimsCount) {
            is DataState.Successful -> {
                // The count serves both as the plural quantity and as the format argument, so 1
                // selects the singular form and 3 the plural form, with the number filled in.
                textInsuranceClaimsCount.text = resources.getQuantityString(
                    R.plurals.see_active_cases_count,
                    claimsCount.data,
                    claimsCount.data
                )
                // Clears the alert icon that an earlier failure may have set.
                textInsuranceClaimsCount.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                textInsuranceClaimsCount.show()
            }
            is DataState.Failed -> {
                textInsuranceClaimsCount.text = getString(R.string.see_active_cases_error)
                // The alert icon goes in the start or left slot, with no others.
                textInsuranceClaimsCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.alert_circle, 0, 0, 0)
                textInsuranceClaimsCount.show()
            }
            else -> {}
        }
    }

    /**
     * The utbytte header is shown only when endreDinSide is true, shouldShowUtbytteHeader is
     * exactly true, and isGivenAsGift and isAlreadyPaid are exactly false. A null in any of the
     * nullable flags, for example isAlreadyPaid null, falls back to the seasonal header.
     */
    internal fun bindUtbytte(utbytte: DataState<UtbytteResponse>) {
        when (utbytte) {
            is DataState.Successful -> {
                if (utbytte.data.endreDinSide &&
                    utbytte.data.shouldShowUtbytteHeader == true &&
                    utbytte.data.isGivenAsGift == false &&
                    utbytte.data.isAlreadyPaid == false
                ) {
                    showUtbytteInfo(utbytte.data)
                } else {
                    refreshHeader()
                }
            }
            is DataState.Failed -> refreshHeader()
            else -> {}
        }
    }

    private fun setLoading(show: Boolean) = with(views) {
        layoutRenderLoadingView.setVisibleIf(show)
    }

    /**
     * Called for each newInsurance emission. It leaves the empty state and appends to the current
     * adapter items.
     */
    fun addInsurance(insurance: Insurance) {
        setEmptyState(false)
        insuranceListAdapter.addItem(insurance)
    }

    companion object {
        private const val ARG_SHOW_PROGRESS = "showProgress"

        val TAG: String = tagFor(MainInsuranceFragment::class)

        /**
         * The flag travels in the arguments Bundle so that it survives recreation and is read back
         * in onCreate.
         */
        fun newInstance(showProgress: Boolean): MainInsuranceFragment {
            return MainInsuranceFragment().apply {
                arguments = Bundle().apply { putBoolean(ARG_SHOW_PROGRESS, showProgress) }
            }
        }
    }

    init {
        // Observes with the fragment as owner and registers the inner observers on the new
        // viewLifecycleOwner, so they are removed when that view is destroyed and added again for
        // the next view.
        viewLifecycleOwnerLiveData.observe(this) {
            userDetailsViewModel.userDetails.observe(viewLifecycleOwner) { userDetails ->
                // hide greetings name if no valid name
                val displayName = userDetails?.name
                // A null or blank name hides the title from accessibility services and leaves its
                // text unchanged. A real name also replaces the title text.
                if (displayName.isNullOrBlank()) {
                    views.txtMainTitle.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                } else {
                    views.txtMainTitle.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    views.txtMainTitle.contentDescription = getString(
                        R.string.accessibility_insurance_greeting_with_name,
                        displayName
                    )
                    views.txtMainTitle.text = displayName
                }
            }
            insuranceViewModel.insurances.observe(viewLifecycleOwner) { insuranceList ->
                bindInsurances(insuranceList)
            }
            insuranceViewModel.insuranceClaimCount.observe(viewLifecycleOwner) { insuranceClaimsCount ->
                bindClaimsCount(insuranceClaimsCount)
            }
            insuranceViewModel.newInsurance.observe(viewLifecycleOwner) { addInsurance(it) }
        }

        // The collector runs on the fragment's lifecycle scope, not the view's, and suspends while
        // the fragment is below STARTED.
        lifecycleScope.launchWhenStarted {
            kundeutbytteViewModel.utbytteStatus.collect(DataStateCollector(this@MainInsuranceFragment))
        }
    }
}
