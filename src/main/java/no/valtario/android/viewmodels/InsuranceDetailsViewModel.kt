/*
 * Loads the details of one insurance policy and publishes them to observers as a DataState on a
 * shared flow. fetchInsuranceDetails picks the repository call and the mapper from the
 * InsuranceType, sending the authorization header and the two numbers with each request. Car,
 * travel and any other type use getInsuranceDetails, and the industrial machinery type uses a
 * separate endpoint and response model. Every mapper that takes an InsuranceDetailResponse builds
 * its common fields through process. The mapped result is emitted as successful, and any thrown
 * exception is logged and emitted as failed.
 */
package no.valtario.android.viewmodels

import logging.Logger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.insurance.InsuranceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import no.valtario.android.api.insurance.InsuranceRepository
import no.valtario.android.app.network.api.models.CarInsuranceData
import no.valtario.android.app.network.api.models.GenericInsurance
import no.valtario.android.app.network.api.models.InsuranceDetailIndustriOgAnleggResponse
import no.valtario.android.app.network.api.models.InsuranceDetailResponse
import no.valtario.android.app.network.api.models.TravelInsuranceData
import oauth.OpenIDAuthorizationService

class InsuranceDetailsViewModel(
    private val insuranceRepository: InsuranceRepository,
    private val openIDAuthorizationService: OpenIDAuthorizationService
) : ViewModel() {

    /**
     * Created with no replay, so a value emitted while nothing is collecting is dropped. Observers
     * must subscribe before fetchInsuranceDetails finishes.
     */
    private val _insuranceDetails = MutableSharedFlow<DataState<GenericInsurance>>()
    val insuranceDetails: SharedFlow<DataState<GenericInsurance>> = _insuranceDetails

    /**
     * Only the first coverage entry is read, and its name fills both title and forsikringType. An
     * empty dekninger list or a null name gives "" for both, and the header is the customer name.
     */
    private fun process(response: InsuranceDetailResponse): GenericInsurance {
        val description =
            if (response.dekninger.isNotEmpty()) response.dekninger[0].produktdekningnavn ?: "" else ""

        val excess =
            if (response.dekninger.isNotEmpty()) response.dekninger[0].egenandelbeskrivelse else ""

        return GenericInsurance(
            title = description,
            header = response.kundenavn,
            egenandel = excess,
            bonus = response.bonus,
            yearlyPremium = response.aarspremie,
            forsikringsNumber = response.forsikringsnummer,
            forsikringType = description,
            riskProductNumber = response.risikoproduktnummer,
            grunnRiskNumber = response.grunnrisikonummer
        )
    }

    /**
     * A null response yields a default CarInsuranceData rather than failing.
     */
    private fun processCarInsuranceData(response: InsuranceDetailResponse?): CarInsuranceData {
        var carInsuranceData = CarInsuranceData()
        response?.let {
            carInsuranceData = CarInsuranceData(
                mileage = response.aarligKjorelengde,
                yearlyTrafficCost = response.trafikkavgift
            )

            // The model is assigned after fillGenericValues, so the header ends up as the vehicle
            // model and not as what process put there.
            carInsuranceData.fillGenericValues(process(it))

            carInsuranceData.header = it.modell
        }

        return carInsuranceData
    }

    /**
     * Unlike process, an empty dekninger list leaves egenandel null instead of "", and the header
     * is the model value, which may be null.
     */
    private fun processIndustriOgAnlegg(response: InsuranceDetailIndustriOgAnleggResponse): GenericInsurance {
        val descriptions = response.dekninger
        val description = if (descriptions.isNotEmpty()) descriptions[0].produktdekningnavn ?: "" else ""
        val excess = if (descriptions.isNotEmpty()) descriptions[0].egenandelbeskrivelse else null

        return GenericInsurance(
            title = description,
            header = response.modell?.verdi,
            egenandel = excess,
            bonus = response.bonus,
            yearlyPremium = response.aarspremie,
            forsikringsNumber = response.forsikringsnummer,
            forsikringType = description,
            riskProductNumber = response.risikoproduktnummer,
            grunnRiskNumber = response.grunnrisikonummer
        )
    }

    private fun processTravelInsuranceData(response: InsuranceDetailResponse): TravelInsuranceData {
        // The travel object is built with "" and gets only the fields produced by process.
        val travelInsuranceData = TravelInsuranceData("")
        travelInsuranceData.fillGenericValues(process(response))
        return travelInsuranceData
    }

    fun fetchInsuranceDetails(
        forsikringNumber: String,
        risikoNumber: String,
        insuranceType: InsuranceType
    ) {
        // Each call starts its own coroutine, so overlapping calls can emit in the order their
        // requests finish, not the order they were made.
        viewModelScope.launch(Dispatchers.Main) {
            try {
                val insurance = when (insuranceType) {
                    InsuranceType.bil -> {
                        val response =
                            insuranceRepository.getInsuranceDetails(
                                openIDAuthorizationService.provideAuthorizationHeader(),
                                forsikringNumber,
                                risikoNumber
                            )
                        processCarInsuranceData(response)
                    }
                    InsuranceType.reise -> {
                        val response =
                            insuranceRepository.getInsuranceDetails(
                                openIDAuthorizationService.provideAuthorizationHeader(),
                                forsikringNumber,
                                risikoNumber
                            )
                        processTravelInsuranceData(response)
                    }
                    // Only this type calls getInsuranceDetailsIndustriOgAnlegg and its separate
                    // response model.
                    InsuranceType.industri_og_landbruksmaskiner -> {
                        val response =
                            insuranceRepository.getInsuranceDetailsIndustriOgAnlegg(
                                openIDAuthorizationService.provideAuthorizationHeader(),
                                forsikringNumber,
                                risikoNumber
                            )
                        processIndustriOgAnlegg(response)
                    }
                    else -> {
                        val response =
                            insuranceRepository.getInsuranceDetails(
                                openIDAuthorizationService.provideAuthorizationHeader(),
                                forsikringNumber,
                                risikoNumber
                            )
                        process(response)
                    }
                }
                _insuranceDetails.emit(DataState.successful(insurance))
            } catch (e: Exception) {
                Logger.logException(e)
                _insuranceDetails.emit(DataState.failed(e))
            }
        }
    }
}
