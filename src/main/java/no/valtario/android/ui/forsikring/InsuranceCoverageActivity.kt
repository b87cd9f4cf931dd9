/*
 * Shows the coverage details for one insurance risk. onCreate reads three string extras from the
 * launching intent, and onResume asks the view model to fetch coverage with them. A collector
 * started in init draws each state the view model emits: Loading shows the progress indicator,
 * Failed shows an error dialog that closes the screen, and Successful rebuilds the detail list
 * from the returned rows. Because the fetch runs on every resume, coming back to the screen
 * reloads and redraws the rows.
 */
package no.valtario.android.ui.forsikring

import analytics.Analytics
import analytics.AnalyticsEvent
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.ui.binding.CoverageBinding
import app.ui.binding.ToolbarBackTitleBinding
import kotlinx.coroutines.flow.collect
import no.valtario.android.R
import no.valtario.android.app.network.api.models.CoverageUnstructuredRow
import no.valtario.android.app.network.api.models.CoverageUnstructuredTypeRow
import no.valtario.android.app.ui.NoNavBaseBindingActivity
import no.valtario.android.viewmodels.DataState
import no.valtario.android.viewmodels.InsuranceCoverageViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.formatAmountWithLabels
import app.util.showErrorDialog

class InsuranceCoverageActivity :
    NoNavBaseBindingActivity<CoverageBinding, ToolbarBackTitleBinding>() {

    /**
     * Keys for the intent extras that onCreate reads; a missing extra becomes an empty string.
     */
    companion object {
        val TITLE_HEADER_ARG_KEY = "ARG_TITLE_HEADER"
        val FORSIKRING_NUMBER_ARG_KEY = "ARG_FORSIKRING_NUMBER"
        val RISIKO_NUMBER_ARG_KEY = "ARG_RISIKO_NUMBER"
    }

    lateinit var strTitleHeader: String
    lateinit var strForsikringNumber: String
    lateinit var strRisikoNumber: String

    private val viewModel: InsuranceCoverageViewModel by viewModel()

    init {
        // The collector is registered at construction, but its block only runs once the lifecycle
        // reaches at least CREATED, and lifecycleScope cancels it when the activity is destroyed.
        lifecycleScope.launchWhenCreated {
            viewModel.insuranceCoverageDetails.collect { dataState ->
                when (dataState) {
                    is DataState.Loading -> {
                        setProgressVisible(true)
                    }
                    is DataState.Successful -> {
                        setCoverage(dataState.data)
                    }
                    is DataState.Failed -> {
                        // The dialog's callback finishes the activity, so a failed load ends the
                        // screen instead of leaving it blank.
                        showErrorDialog(R.string.insurancecoverage_load_error) {
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires at least one risikoHeader row and one h2 row, because first throws
     * NoSuchElementException when nothing matches. Only the first row of each of those types fills
     * the header texts, and those rows are then skipped in the list below.
     */
    private fun setCoverage(rows: List<CoverageUnstructuredRow>) {
        setProgressVisible(false)

        // Cleared first so that a later Successful emission, from a fetch on a later resume,
        // replaces the rows instead of appending duplicates.
        activityViews.flCoverageDetails.removeAllViews()

        val mainHeader = rows.first { it.type == CoverageUnstructuredTypeRow.risikoHeader }
        val mainHeaderText = mainHeader.text

        val header = rows.first { it.type == CoverageUnstructuredTypeRow.h2 }
        val headerText = header.text

        activityViews.txtCoverageMainHeader.text = mainHeaderText
        activityViews.txtCoverageTitle1.text = headerText

        activityViews.flCoverageDetails.run {
            // map is used only for its side effect. Each row yields either a view or null, and
            // null views are not added, so types without a branch render nothing.
            rows.map { row ->

                val rowView = when (row.type) {
                    // Inflating with a null parent drops the item root's layout_ attributes, so
                    // addView applies the container's default layout params.
                    CoverageUnstructuredTypeRow.separatorLine -> {
                        layoutInflater.inflate(R.layout.item_coverage_separator, null)
                    }
                    CoverageUnstructuredTypeRow.h2 -> {
                        null
                    }
                    CoverageUnstructuredTypeRow.risikoHeader -> {
                        null
                    }
                    CoverageUnstructuredTypeRow.bold -> {
                        (layoutInflater.inflate(R.layout.item_coverage_bold, null) as TextView).apply {
                            text = row.text
                        }
                    }
                    CoverageUnstructuredTypeRow.i2 -> {
                        (layoutInflater.inflate(R.layout.item_coverage_i2, null) as TextView).apply {
                            text = row.text
                        }
                    }
                    CoverageUnstructuredTypeRow.egenandel -> {
                        layoutInflater.inflate(R.layout.item_coverage_keyvalue, null).apply {

                            // The key label is the enum constant's name with its first letter
                            // upper-cased, so an egenandel row shows "Egenandel".
                            findViewById<TextView>(R.id.txtCoverageKey)!!.apply { text = row.type.name.capitalize() }
                            findViewById<TextView>(R.id.txtCoverageValue)!!.apply { text = row.text.formatAmountWithLabels() }
                        }
                    }
                    CoverageUnstructuredTypeRow.forsikringsum -> {
                        layoutInflater.inflate(R.layout.item_coverage_keyvalue, null).apply {

                            findViewById<TextView>(R.id.txtCoverageKey)!!.apply { text = row.type.name.capitalize() }
                            findViewById<TextView>(R.id.txtCoverageValue)!!.apply { text = row.text.formatAmountWithLabels() }
                        }
                    }
                    else -> null
                }

                rowView?.let {
                    addView(it)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setActivityContent { CoverageBinding.inflate(layoutInflater) }
        setToolbarContent { ToolbarBackTitleBinding.inflate(layoutInflater) }

        Analytics.logScreen(AnalyticsEvent.PensionScreen.INSURANCE_COVERAGE)

        toolbarViews.titleText.text = getString(R.string.insurance_coverage_title)

        toolbarViews.backImage.setOnClickListener { onBackPressed() }

        // Missing extras fall back to empty strings, so onResume always passes non-null values to
        // the fetch.
        strTitleHeader = intent.extras?.getString(TITLE_HEADER_ARG_KEY) ?: ""
        strForsikringNumber = intent.extras?.getString(FORSIKRING_NUMBER_ARG_KEY) ?: ""
        strRisikoNumber = intent.extras?.getString(RISIKO_NUMBER_ARG_KEY) ?: ""
    }

    override fun onResume() {
        super.onResume()

        // The progress indicator is shown before the fetch so it is visible even before a Loading
        // state arrives.
        setProgressVisible(true)
        viewModel.fetchCoverageDetails(strForsikringNumber, strRisikoNumber, strTitleHeader)
    }
}
