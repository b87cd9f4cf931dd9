/*
 * Shows a person's travel insurance cards in a list and lets them share those cards as JPEG
 * images. The cards come from one of two view-model sources, chosen by the view type passed in the
 * launching intent. onCreate reads the intent extras and wires up the views. Observers registered
 * in init start once the activity is started. onResume asks for a refresh each time, and the
 * resulting data state fills the adapter. Export renders each adapter row off-screen into a bitmap
 * and writes it to a file. It then sends the file URIs through a multi-item share chooser.
 */
package no.valtario.android.ui.forsikring.travelInsurance

import logging.Logger
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View.MeasureSpec
import android.view.View.MeasureSpec.makeMeasureSpec
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.insurance.InsuranceType
import app.insurance.InsuranceHeaderBackgroundHelper
import app.util.getStringResource
import app.util.setGone
import app.util.setVisibleIf
import config.BuildConfigHelper
import analytics.Analytics
import analytics.AnalyticsEvent
import app.ui.binding.TravelCardInsuranceBinding
import app.ui.binding.ToolbarBackTitleBinding
import adapter.TravelCardListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.io.FileOutputStream
import no.valtario.android.R
import no.valtario.android.app.network.api.models.TravelCard
import no.valtario.android.app.ui.NoNavBaseBindingActivity
import no.valtario.android.ui.webviews.WebViewActivity
import no.valtario.android.viewmodels.DataState
import no.valtario.android.viewmodels.TravelCardViewModel
import no.valtario.android.viewmodels.UserDetailsViewModel

class TravelCardActivity :
    NoNavBaseBindingActivity<TravelCardInsuranceBinding, ToolbarBackTitleBinding>() {
    /**
     * Both view models come from Koin through the viewModel delegate, so they are created lazily
     * on first access.
     */
    private val userDetailsViewModel: UserDetailsViewModel by viewModel()
    private val travelCardViewModel: TravelCardViewModel by viewModel()

    /**
     * Defaults to normal mode and is overwritten from the intent extras in onCreate. The init
     * observers and onResume both branch on it.
     */
    var viewType: String = TRAVELCARD_TYPE_NORMAL
    /**
     * This and strTravelRisikoNr are assigned only when the intent has extras. They are passed to
     * the refresh call and filled into the URL formats.
     */
    lateinit var strTravelForsikringNr: String
    lateinit var strTravelRisikoNr: String
    lateinit var insuranceType: InsuranceType
    lateinit var travelCardListAdapter: TravelCardListAdapter
    lateinit var headerName: String
    /**
     * Tracks whether the information text is open, so that tapping the title can flip it.
     */
    private var detailsExpanded: Boolean = false

    init {
        // Observe the view model data once the lifecycle allows it
        lifecycleScope.launchWhenStarted {
            userDetailsViewModel.userDetails.observe(this@TravelCardActivity) {
                it?.name?.let { strName -> setTitleText(strName) }
            }

            // Offline mode watches the list of all cards. Every other mode watches the cards for
            // the one policy and risk number pair.
            if (viewType == VIEW_TYPE_OFFLINE) {
                travelCardViewModel.allTravelCards.observe(this@TravelCardActivity) {
                    it?.let { dataState -> handleTravelCardsState(dataState) }
                    // The progress indicator is hidden on every emission, including Loading. This
                    // pairs with the setProgressVisible(true) call in onResume.
                    setProgressVisible(false)
                }
            } else {
                travelCardViewModel.travelCardForId.observe(this@TravelCardActivity) {
                    it?.let { dataState -> handleTravelCardsState(dataState) }
                    setProgressVisible(false)
                }
            }
        }
    }

    companion object {
        val ARG_FORSIKRING_NUMBER_TRAVELCARD = "ARG_FORSIKRING_NUMBER_TRAVELCARD"
        val ARG_RISIKO_NUMBER_TRAVELCARD = "ARG_RISIKO_NUMBER_TRAVELCARD"
        val ARG_HEADER_NAME_TRAVELCARD = "ARG_HEADER_NAME_TRAVELCARD"
        val ARG_TRAVELCARD_VIEW_TYPE = "ARG_TRAVELCARD_VIEW_TYPE"
        val VIEW_TYPE_OFFLINE = "TRAVELCARD_TYPE_OFFLINE"
        private val TRAVELCARD_TYPE_NORMAL = "TRAVELCARD_TYPE_NORMAL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityContent { TravelCardInsuranceBinding.inflate(layoutInflater) }
        setToolbarContent { ToolbarBackTitleBinding.inflate(layoutInflater) }
        Analytics.logScreen(AnalyticsEvent.PensionScreen.TRAVEL_CARDS)

        toolbarViews.backImage.setOnClickListener { onBackClick() }
        toolbarViews.titleText.text = getString(R.string.insurance_travel_title)

        insuranceType = InsuranceType.reise
        intent.extras?.let {
            strTravelForsikringNr = it.getString(ARG_FORSIKRING_NUMBER_TRAVELCARD, "")
            strTravelRisikoNr = it.getString(ARG_RISIKO_NUMBER_TRAVELCARD, "")
            // A missing view-type extra falls back to normal mode. Any other string that is not
            // the offline constant also behaves as normal mode.
            viewType = it.getString(ARG_TRAVELCARD_VIEW_TYPE, TRAVELCARD_TYPE_NORMAL)
            headerName = it.getString(ARG_HEADER_NAME_TRAVELCARD, "")
        }

        val layoutManager = LinearLayoutManager(this)
        // The adapter starts empty with a no-op click handler. Rows arrive later through
        // setTravelCards in handleTravelCardsState.
        travelCardListAdapter = TravelCardListAdapter(emptyList()) {}

        activityViews.rvAllTravelCards.setHasFixedSize(true)
        activityViews.rvAllTravelCards.isNestedScrollingEnabled = false
        activityViews.rvAllTravelCards.layoutManager = layoutManager
        activityViews.rvAllTravelCards.adapter = travelCardListAdapter

        activityViews.informationTitleText.setOnClickListener { onDetailsToggleClick() }
        activityViews.informationFullText.setOnClickListener { onDetailsCollapseClick() }
        activityViews.btnAddTravelCard.setOnClickListener { onAddTravelCardClick() }
        activityViews.actionClaimText.setOnClickListener { onReportDamageClick() }
        activityViews.exportTravelCards.setOnClickListener { onExportClick() }

        // Offline mode hides both adding and exporting. handleTravelCardsState keeps export hidden
        // in this mode as well.
        if (isOfflineType) {
            activityViews.btnAddTravelCard.setGone()
            activityViews.exportTravelCards.setGone()
        }

        activityViews.txtDetailsSubHeader.setGone()

        userDetailsViewModel.refreshUserDetails()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the add-card or web screens reloads the list.
        // The offline branch reloads all cards, and the other branch reloads by policy and risk
        // number.
        setProgressVisible(true)
        if (viewType == VIEW_TYPE_OFFLINE) {
            travelCardViewModel.refreshAllTravelCards()
        } else {
            travelCardViewModel.refreshTravelCardForId(strTravelForsikringNr, strTravelRisikoNr)
        }
        setHeaderTitle()
        activityViews.mainHeaderImage.background = InsuranceHeaderBackgroundHelper.getBackground(this, insuranceType)
    }

    fun setTitleText(strName: String) {
        activityViews.detailsHeader.text = strName
    }

    fun setDetailsExpanded(expand: Boolean) {
        detailsExpanded = expand

        if (expand) {
            Analytics.logEvent(AnalyticsEvent.EventCategory.TRAVEL_CARD_INFO_TO_CARETAKER)
            scrollToLocation(activityViews.informationTitleText.top)
        }

        // Expanding allows up to 30 lines of information text, and collapsing animates maxLines
        // down to 0. Text longer than 30 lines stays cut off.
        val expectedLines = if (expand) 30 else 0
        val chevronDrawableId =
            if (expand) R.drawable.navigation_row_cell_chevron_up else R.drawable.navigation_row_cell_chevron_down

        activityViews.informationTitleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, chevronDrawableId, 0)

        // animate text
        val animation = ObjectAnimator.ofInt(activityViews.informationFullText, "maxLines", expectedLines)
        animation.duration = 50
        animation.start()
    }

    private fun setHeaderTitle() {
        activityViews.detailsTitle.text = getString(R.string.insurance_travel_your_cards)
    }

    val isOfflineType: Boolean
        get() { return viewType == VIEW_TYPE_OFFLINE }

    private fun handleTravelCardsState(state: DataState<List<TravelCard>>) {
        // On success the export button is shown only outside offline mode, and the rows are
        // replaced. On failure export is hidden and the old rows stay. Loading changes nothing.
        when (state) {
            is DataState.Successful -> {
                activityViews.exportTravelCards.setVisibleIf(!isOfflineType)
                travelCardListAdapter.setTravelCards(state.data)
            }
            is DataState.Failed -> {
                activityViews.exportTravelCards.setGone()
            }
            is DataState.Loading -> {}
        }
    }

    /*
        Logic to share all travel cards as images
        Takes a screenshot of the rendered viewholder-layout and sends them as images in the share intent
     */
    private fun shareTravelCards() {
        // Progress is shown before the bitmaps are rendered. The finally block hides it again
        // whether the share succeeds, fails, or finds no app to handle the intent.
        setProgressVisible(true)
        try {
            val intent = buildShareIntent()
            // The chooser starts only if some installed app can handle ACTION_SEND_MULTIPLE for
            // JPEG. Otherwise nothing visible happens.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(Intent.createChooser(intent, getStringResource(R.string.send_travel_cards, this@TravelCardActivity)))
            }
        } catch (ex: Exception) {
            // Any failure while rendering, writing, or building URIs is logged and then dropped,
            // so no images are shared.
            Logger.error(ex)
        } finally {
            setProgressVisible(false)
        }
    }

    private fun buildShareIntent(): Intent {
        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)

        val uris = ArrayList<Uri>()
        // With zero items the loop is skipped. The intent is still returned, carrying an empty URI
        // list.
        val count = travelCardListAdapter.itemCount

        if (count > 0) {
            for (index in 0 until count) {
                val viewHolderType = travelCardListAdapter.getItemViewType(index)
                // Each view holder is created and bound outside the RecyclerView. This lets rows
                // that are scrolled off-screen be captured too.
                val viewHolder =
                    travelCardListAdapter.createViewHolder(activityViews.rvAllTravelCards, viewHolderType)
                travelCardListAdapter.onBindViewHolder(viewHolder, index)

                // The width is fixed to the list's current width and the height is left free. A
                // row is therefore as wide as on screen and as tall as its content.
                viewHolder.itemView.measure(
                    makeMeasureSpec(activityViews.rvAllTravelCards.width, MeasureSpec.EXACTLY),
                    makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )
                // Layout must follow measure before drawing, or the view has no size and the
                // drawing cache would be empty.
                viewHolder.itemView.layout(
                    0,
                    0,
                    viewHolder.itemView.measuredWidth,
                    viewHolder.itemView.measuredHeight
                )
                viewHolder.itemView.isDrawingCacheEnabled = true
                viewHolder.itemView.buildDrawingCache()

                val bitmap = viewHolder.itemView.drawingCache
                val travelCard = travelCardListAdapter.getTravelCards()[index]

                val folder = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                // The file name is the 1-based position plus the card owner. For example, index 0
                // with owner "A" gives "1_reisekort_A.jpg". Writing the same list again overwrites
                // the same files.
                val file = File(folder?.path + "/" + (index + 1) + "_reisekort_" + travelCard.travelCardOwner + ".jpg")

                FileOutputStream(file).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos)
                }
                uris.add(
                    FileProvider.getUriForFile(applicationContext, "no.valtario.android.provider", file)
                )
            }
        }

        // Receiving apps get temporary read access to the content URIs, because the files live in
        // this app's private external storage.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_STREAM, uris)
        intent.type = "image/jpeg"
        return intent
    }

    // ---- Actions
    private fun onBackClick() {
        onBackPressed()
    }

    private fun onDetailsToggleClick() {
        setDetailsExpanded(!detailsExpanded)
    }

    private fun onDetailsCollapseClick() {
        setDetailsExpanded(false)
    }

    private fun onAddTravelCardClick() {
        // With the travel-cards feature flag on, the native add screen opens. Otherwise a web page
        // opens whose URL format receives the policy number and then the risk number.
        if (BuildConfigHelper.FeatureFlags.travelCards.isEnabled()) {
            AddTravelCardActivity.start(this@TravelCardActivity)
        } else {
            WebViewActivity.start(this@TravelCardActivity, BuildConfigHelper.config.travelInsuranceTitle(), String.format(BuildConfigHelper.config.travelInsuranceUrlFormat(), strTravelForsikringNr, strTravelRisikoNr))
        }
    }

    private fun onReportDamageClick() {
        // The damage report page is always shown in the web view, built from the same two numbers
        // in that order.
        WebViewActivity.start(this@TravelCardActivity, "Meld skade for Reise", String.format(BuildConfigHelper.config.reportDamageUrlFormat(), strTravelForsikringNr, strTravelRisikoNr))
    }

    private fun onExportClick() {
        shareTravelCards()
    }
}
