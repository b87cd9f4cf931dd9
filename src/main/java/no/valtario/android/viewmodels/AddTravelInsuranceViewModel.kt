/*
 * Submits two kinds of travel insurance requests through the repository and reports each outcome
 * to observers as a DataState on its own LiveData. Each operation launches a coroutine in
 * viewModelScope, attaches the authorization header from the OpenID service, turns the domain
 * request into a map and sends it. A response that is not successful and a thrown exception both
 * become a failed state, but only a thrown exception is logged and kept as the cause. Keeping the
 * two results apart means adding a family member never overwrites the insurance result.
 */
package no.valtario.android.viewmodels

import logging.Logger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pension.UserPreferences
import kotlinx.coroutines.launch
import no.valtario.android.api.travelinsurance.AddTravelInsuranceRepository
import no.valtario.android.api.travelinsurance.domain.AddFamilyMemberRequest
import no.valtario.android.api.travelinsurance.domain.AddTravelInsuranceRequest
import no.valtario.android.app.network.api.models.TravelInsuranceModel
import oauth.OpenIDAuthorizationService

class AddTravelInsuranceViewModel(
    private val openIDAuthorizationService: OpenIDAuthorizationService,
    private val valtarioPrefsHandler: UserPreferences,
    private val addTravelInsuranceRepository: AddTravelInsuranceRepository
) : ViewModel() {

    /**
     * Only this class writes the mutable backing field, and observers see the read-only view below
     * it; it holds no value until the first call finishes.
     */
    private val _addTravelInsuranceResponse = MutableLiveData<DataState<Unit>>()
    val addTravelInsuranceResponse: LiveData<DataState<Unit>> = _addTravelInsuranceResponse

    private val _connectFamilyMemberResponse = MutableLiveData<DataState<Unit>>()
    val connectFamilyMemberResponse: LiveData<DataState<Unit>> = _connectFamilyMemberResponse

    /**
     * Repeated calls launch separate coroutines, so if they overlap, whichever finishes last sets
     * the published value.
     */
    fun addTravelInsuranceThroughOrganizationOrEmployer(insuranceNumber: String) {
        viewModelScope.launch {
            val addTravelInsuranceState =
                try {
                    val addTravelInsuranceResponse = addTravelInsuranceRepository.addTravelInsurance(
                        openIDAuthorizationService.provideAuthorizationHeader(),
                        AddTravelInsuranceRequest(insuranceNumber).toMap()
                    )

                    // The failed state built here has no cause, so observers cannot tell this case
                    // apart from a thrown exception except by that missing cause.
                    if (addTravelInsuranceResponse.isSuccessful) {
                        DataState.successful(Unit)
                    } else {
                        DataState.failed(Exception("Failed to add travel insurance through organization or employer"))
                    }
                } catch (e: Exception) {
                    // The exception is logged here and also kept as the cause, so the UI layer can
                    // still inspect the original error.
                    Logger.logException(e)
                    DataState.failed(Exception("Failed to add travel insurance through organization or employer", e))
                }

            // LiveData.value must be set on the main thread, which holds because viewModelScope
            // runs on Dispatchers.Main.immediate by default.
            _addTravelInsuranceResponse.value = addTravelInsuranceState
        }
    }

    /**
     * The request is built from four fields of the model in a fixed order: first name, last name,
     * national number and relationship.
     */
    fun connectFamilyMember(travelInsuranceModel: TravelInsuranceModel) {
        viewModelScope.launch {
            val addFamilyMemberRequestResponse =
                try {
                    val addFamilyMemberResponse = addTravelInsuranceRepository.postFamilyMember(
                        openIDAuthorizationService.provideAuthorizationHeader(),
                        AddFamilyMemberRequest(
                            travelInsuranceModel.firstName,
                            travelInsuranceModel.lastName,
                            travelInsuranceModel.norwegianNumber,
                            travelInsuranceModel.relationshipWithFamilyMember
                        ).toMap()
                    )

                    if (addFamilyMemberResponse.isSuccessful) {
                        DataState.successful(Unit)
                    } else {
                        DataState.failed(Exception("Failed to add new family member to travel insurance"))
                    }
                } catch (e: Exception) {
                    Logger.logException(e)
                    DataState.failed(Exception("Failed to add new family member to travel insurance", e))
                }

            // Publishes to a LiveData separate from the insurance result, so observers of one flow
            // are not triggered by the other.
            _connectFamilyMemberResponse.value = addFamilyMemberRequestResponse
        }
    }
}
