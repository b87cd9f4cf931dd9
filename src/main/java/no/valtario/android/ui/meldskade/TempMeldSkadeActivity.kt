/*
 * Lists the user's insurances, passed in as JSON in an intent extra, and opens a claim form for
 * the one the user picks. A click loads the claim URL through the view model on an IO coroutine,
 * then switches to the main thread to open a web view titled with the insurance title. If no URL
 * comes back, a default claim URL from build config is used.
 */
package no.valtario.android.ui.meldskade

import app.insurance.InsuranceAdapter
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ActivityTempMeldSkadeBinding
import app.ui.binding.ToolbarBackTitleBinding
import com.google.gson.Gson
import config.BuildConfigHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.valtario.android.R
import no.valtario.android.app.network.api.models.Insurance
import no.valtario.android.app.ui.NoNavBaseBindingActivity
import no.valtario.android.ui.webviews.WebViewActivity
import no.valtario.android.viewmodels.InsuranceViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import parsing.TypeTokens

/**
 * This activity provides a menu for finding a relevant insurance and opening the 'Meld skade' form.
 */
class TempMeldSkadeActivity : NoNavBaseBindingActivity<ActivityTempMeldSkadeBinding, ToolbarBackTitleBinding>() {

    private val insuranceViewModel: InsuranceViewModel by viewModel()
    lateinit var meldSkadeButtonsAdapter: InsuranceAdapter

    companion object {
        /**
         * Callers put the insurance list under this key as a JSON string, which onCreate decodes
         * with Gson.
         */
        val INSURANCE_LIST_KEY = "ARG_INSURANCE_LIST_MELDSKADE"
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this)
        meldSkadeButtonsAdapter =
            InsuranceAdapter(mutableListOf()) { insurance -> // When user clicks on the list of policies, and then on the 'Meld skade'
                val insuranceViewModel = insuranceViewModel // made on the main thread, as the lifecycle requires
                lifecycleScope.launch(Dispatchers.IO) {
                    // Every risk field is read through a safe call, so each argument is null when
                    // the insurance has no risikoer.
                    val meldSkadeUrl = insuranceViewModel.loadMeldSkadeUrl(
                        riskProductNumber = insurance.risikoer?.risikoproduktnummer,
                        grunnRiskNumber = insurance.risikoer?.grunnrisikonummer,
                        fnr = insurance.risikoer?.forsikringsnummer,
                        rnr = insurance.risikoer?.risikonummer,
                        claimUrl = insurance.webUrl
                    )
                    // If lifecycleScope was cancelled while the URL was loading, for example
                    // because the activity was destroyed, this throws and the web view is never
                    // started.
                    ensureActive()
                    withContext(Dispatchers.Main) {
                            WebViewActivity.start(this@TempMeldSkadeActivity,
                                "Meld skade for ${insurance.title}",
                                meldSkadeUrl ?: BuildConfigHelper.defaultMeldSkadeUrl()
                            )
                    }
                }
            }

        activityViews.insuranceList.setHasFixedSize(true)
        // Nested scrolling is turned off on the list.
        activityViews.insuranceList.isNestedScrollingEnabled = false
        activityViews.insuranceList.layoutManager = linearLayoutManager
        activityViews.insuranceList.adapter = meldSkadeButtonsAdapter
    }

    fun showInsurances(insuranceList: List<Insurance>) {
        // An empty list is never passed to setItems, so the adapter keeps the empty list it was
        // built with.
        if (insuranceList.isNotEmpty()) {
            meldSkadeButtonsAdapter.setItems(insuranceList.toMutableList())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityContent { ActivityTempMeldSkadeBinding.inflate(layoutInflater) }
        setToolbarContent { ToolbarBackTitleBinding.inflate(layoutInflater) }
        toolbarViews.backImage.setOnClickListener { onBackPressed() }
        toolbarViews.titleText.text = resources.getString(R.string.insurance_report_injury)
        // This must run before showInsurances, because meldSkadeButtonsAdapter is lateinit and is
        // only assigned here.
        setupRecyclerView()
        val insuranceListJson = intent.extras?.getString(INSURANCE_LIST_KEY)
        // The type token gives Gson the generic element type, which a plain class literal for List
        // cannot carry.
        val insuranceList = Gson().fromJson<List<Insurance>>(insuranceListJson, TypeTokens.insuranceListType())
        showInsurances(insuranceList)
    }
}
