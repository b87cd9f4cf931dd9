/*
 * Loads a user's insurances, the active claim count and a travel insurance reference from
 * InsuranceRepository on the IO dispatcher, sending each request with the authorization header
 * from OpenIDAuthorizationService. Outcomes are handed to success or failure handlers that run on
 * the main dispatcher, while the LiveData getters at the bottom expose the backing fields. The
 * insurance list is the parsed remote data followed by web-only insurances built locally, some of
 * them included only when stored preferences say so. A cached map of meld-skade link paths is
 * built during list refresh, or on first lookup, and is then used to build claim-report URLs.
 */
package no.valtario.android.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import config.BuildConfigHelper
import insurance.TriggerType
import app.insurance.InsuranceType
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import no.valtario.android.api.insurance.InsuranceRepository
import no.valtario.android.api.insurance.domain.InsuranceResponse
import no.valtario.android.app.network.api.models.Insurance
import no.valtario.android.app.network.api.models.TravelInsuranceReference
import no.valtario.android.app.network.api.models.parse
import oauth.OpenIDAuthorizationService
import app.pension.UserPreferences

class InsuranceViewModel(
    private val openIDAuthorizationService: OpenIDAuthorizationService,
    private val valtarioPrefsHandler: UserPreferences,
    private val insuranceRepository: InsuranceRepository
) : ViewModel() {

    internal val _insurances = MutableLiveData<DataState<List<Insurance>>>()
    internal val _insuranceClaimsCount = MutableLiveData<DataState<Int>>()
    internal val _travelInsuranceReference = MutableLiveData<DataState<TravelInsuranceReference>>()
    private val _newInsurance = MutableLiveData<Insurance>()
    /**
     * Stays null until the first successful link fetch, and getMeldSkadeUrlFor uses that null to
     * decide whether to fetch. Keys are grunn risk numbers and product numbers, and values are URL
     * paths that still need the base URL.
     */
    private var meldSkadeLinkMap: MutableMap<String, String>? = null

    /**
     * Returns an entry for only three types and null for any other. Callers use !! only with those
     * three types, so they never get null.
     */
    private fun getStaticInsuranceLocally(type: InsuranceType): Insurance? {
        return when (type) {
            InsuranceType.behandling -> Insurance(
                "Behandlingsforsikring",
                "",
                InsuranceType.behandling,
                null,
                TriggerType.WEB,
                BuildConfigHelper.behandlingUrl()
            )
            InsuranceType.idrett -> Insurance(
                "IdrettsForsikring",
                "",
                InsuranceType.idrett,
                null,
                TriggerType.WEB,
                BuildConfigHelper.idrettsUrl()
            )
            InsuranceType.naeringsBil -> Insurance(
                "Næringsbil gjennom arbeidsgiver",
                "",
                InsuranceType.naeringsBil,
                null,
                TriggerType.WEB,
                BuildConfigHelper.naeringsbilUrl()
            )
            else -> { null }
        }
    }

    /**
     * Flattens the responses in order, and one response can parse into several insurances.
     */
    fun process(insurancesResponse: List<InsuranceResponse>): List<Insurance> {
        val list = mutableListOf<Insurance>()
        insurancesResponse.forEach { response ->
            list.addAll(response.parse())
        }
        return list
    }

    fun refreshInsuranceClaimsCount() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = insuranceRepository.getActiveInsuranceClaims(openIDAuthorizationService.provideAuthorizationHeader())
                withContext(Dispatchers.Main, InsuranceClaimsCountSuccess(this@InsuranceViewModel, result))
            } catch (e: Exception) {
                Logger.e(e)
                withContext(Dispatchers.Main, InsuranceClaimsCountFailure(this@InsuranceViewModel, e))
            }
        }
    }

    suspend fun loadMeldSkadeUrl(
        riskProductNumber: String?,
        grunnRiskNumber: String?,
        fnr: String?,
        rnr: String?,
        claimUrl: String? = null
    ): String? {
        // A non-null claimUrl is returned unchanged and skips the link map. Otherwise each null
        // identifier becomes an empty string before the lookup.
        return claimUrl ?: getMeldSkadeUrlFor(
            grunnRiskNumber ?: "",
            riskProductNumber ?: "",
            fnr ?: "",
            rnr ?: ""
        )
    }

    /**
     * The repository call comes before the map is reset, so a failed fetch keeps the previous map,
     * or leaves it null.
     */
    private suspend fun updateMeldSkadeLinksMap(): MutableMap<String, String> {
        val links = insuranceRepository.getMeldSkadeLinks(openIDAuthorizationService.provideAuthorizationHeader())
        meldSkadeLinkMap = mutableMapOf()
        // Only entries with id "meld-skade" count. When two entries list the same number, the
        // later one overwrites the earlier, and a missing link URL is stored as an empty path.
        links.filter { it.id == "meld-skade" }.forEach { meldSkadeLinkResponse ->
            meldSkadeLinkResponse.grunnRiskNumber?.forEach {
                meldSkadeLinkMap?.set(it, meldSkadeLinkResponse.link?.url ?: "")
            }
            meldSkadeLinkResponse.riskProductNumber?.forEach {
                meldSkadeLinkMap?.set(it, meldSkadeLinkResponse.link?.url ?: "")
            }
        }
        return meldSkadeLinkMap?.toMutableMap() ?: Collections.emptyMap()
    }

    suspend fun getMeldSkadeUrlFor(grunn: String, produkt: String, fnr: String, rnr: String): String? {

        // This fetches the links only when the map has never been built. A fetch that failed or
        // was never tried is retried here, and any exception from it reaches the caller.
        if (meldSkadeLinkMap == null) {
            updateMeldSkadeLinksMap()
        }

        var meldSkadeUrl: String? = null
        val feed = "&kilde=s2000"
        val rnrParam = "?fnr=$fnr&rnr=$rnr"

        // Later matches take precedence over earlier ones
        meldSkadeLinkMap?.let {

            if (it.containsKey(grunn)) {
                meldSkadeUrl = BuildConfigHelper.meldSkadeBaseUrl() + it[grunn] + rnrParam + feed
            }

            // Example: if produkt is 12 and the map holds grunn, S2000_12 and S2000_012, each
            // check overwrites the last. The URL is then built from the S2000_012 path plus
            // ?fnr=...&rnr=...&kilde=s2000. If no key matches, null is returned.
            if (it.containsKey("S2000_$produkt")) {
                meldSkadeUrl = BuildConfigHelper.meldSkadeBaseUrl() + it["S2000_$produkt"] + rnrParam + feed
            }

            if (it.containsKey("S2000_0$produkt")) {
                meldSkadeUrl = BuildConfigHelper.meldSkadeBaseUrl() + it["S2000_0$produkt"] + rnrParam + feed
            }
        }

        Logger.d ("Meld skade url constructed: $meldSkadeUrl")
        return meldSkadeUrl
    }

    fun refreshInsuranceList() {

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val responses = insuranceRepository.getInsurances(openIDAuthorizationService.provideAuthorizationHeader())
                val insurances = mutableListOf<Insurance>()

                insurances.addAll(process(responses))

                // The local insurances always come after the remote ones. Idrett and behandling
                // depend on the flags set by the mark methods below, while næringsbil is always
                // added.
                if (valtarioPrefsHandler.hasIdrettsInsurance)
                    insurances.add(getStaticInsuranceLocally(InsuranceType.idrett)!!)

                if (valtarioPrefsHandler.hasBehandlingInsurance)
                    insurances.add(getStaticInsuranceLocally(InsuranceType.behandling)!!)

                insurances.add(getStaticInsuranceLocally(InsuranceType.naeringsBil)!!)

                // Refreshing the links is best effort: a failure here is logged but still lets the
                // list reach the success handler.
                try {
                    updateMeldSkadeLinksMap()
                } catch (e: Exception) {
                    Logger.e(e)
                }

                withContext(Dispatchers.Main, InsuranceListSuccess(this@InsuranceViewModel, insurances))

            } catch (e: Exception) {
                Logger.e(e)
                withContext(Dispatchers.Main, InsuranceListFailure(this@InsuranceViewModel, e))
            }
        }
    }

    fun refreshTravelInsuranceReference(insuranceNumber: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val reference =
                    insuranceRepository.getTravelInsuranceFirmNameForAdding(openIDAuthorizationService.provideAuthorizationHeader(), insuranceNumber)
                withContext(Dispatchers.Main, TravelInsuranceReferenceSuccess(this@InsuranceViewModel, reference))
            } catch (e: Exception) {
                Logger.e(e)
                withContext(Dispatchers.Main, TravelInsuranceReferenceFailure(this@InsuranceViewModel, e))
            }
        }
    }

    /**
     * Errors are only logged, and no LiveData reports the outcome.
     */
    fun clearInsuranceCache() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                insuranceRepository.clearInsuranceCache(openIDAuthorizationService.provideAuthorizationHeader())
            } catch (e: Exception) {
                Logger.e(e)
            }
        }
    }

    /**
     * Saving the flag makes later calls to refreshInsuranceList include this insurance. Assigning
     * value directly means LiveData requires this to be called on the main thread.
     */
    fun markIdrettsInsuranceAdded() {
        valtarioPrefsHandler.setIdrettsInsurance(true)
        _newInsurance.value = getStaticInsuranceLocally(InsuranceType.idrett)!!
    }

    fun markBehandlingInsuranceAdded() {
        valtarioPrefsHandler.setBehandlingInsurance(true)
        _newInsurance.value = getStaticInsuranceLocally(InsuranceType.behandling)!!
    }

    val insurances : LiveData<DataState<List<Insurance>>> get() = _insurances

    val travelInsuranceReference : LiveData<DataState<TravelInsuranceReference>> get() = _travelInsuranceReference

    val insuranceClaimCount : LiveData<DataState<Int>> get() = _insuranceClaimsCount

    val newInsurance : LiveData<Insurance> get() = _newInsurance
}
