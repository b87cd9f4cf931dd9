/*
 * Fetches coverage details for one insurance and risk number and publishes the result as a stream
 * of DataState values. fetchCoverageDetails emits loading, gets an authorization header, calls the
 * repository, and passes the response through process. process flattens the coverage entries into
 * display rows: a header row, then for each entry a formatted description row plus optional
 * deductible and sum-insured rows, with separator lines where the coverage number changes. Any
 * exception during fetching or processing is logged and emitted as a failed state.
 */
package no.valtario.android.viewmodels

import logging.Logger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import no.valtario.android.api.insurance.InsuranceRepository
import no.valtario.android.app.network.api.models.CoverageUnstructuredRow
import no.valtario.android.app.network.api.models.CoverageUnstructuredTypeRow
import no.valtario.android.app.network.api.models.InsuranceCoverageResponse
import oauth.OpenIDAuthorizationService

class InsuranceCoverageViewModel constructor(
    private val insuranceRepository: InsuranceRepository,
    private val openIDAuthorizationService: OpenIDAuthorizationService
) : ViewModel() {

    /**
     * Created with no replay, so a collector that subscribes after an emission never sees that
     * state.
     */
    private val _insuranceCoverageDetails: MutableSharedFlow<DataState<List<CoverageUnstructuredRow>>> = MutableSharedFlow()
    val insuranceCoverageDetails: SharedFlow<DataState<List<CoverageUnstructuredRow>>> = _insuranceCoverageDetails

    private fun process(
        response: InsuranceCoverageResponse,
        strHeader: String
    ): MutableList<CoverageUnstructuredRow> {
        val rows = mutableListOf<CoverageUnstructuredRow>()

        // Add header
        rows.add(
            CoverageUnstructuredRow(
                CoverageUnstructuredTypeRow.risikoHeader, strHeader
            )
        )

        // Holds the previous entry's coverage number, so a separator goes only between entries
        // whose numbers differ and never before the first. For example, numbers 1, 1, 2 give
        // entry, entry, separator, entry.
        var dekningsnr: String? = null
        response.dekningsinformasjon.forEach {
            val currentDeknsnr = it.dekningsnr
            if (dekningsnr != null) {
                if (dekningsnr != currentDeknsnr) {
                    rows.add(
                        CoverageUnstructuredRow(
                            CoverageUnstructuredTypeRow.separatorLine,
                            ""
                        )
                    )
                    dekningsnr = currentDeknsnr
                }
            } else {
                dekningsnr = currentDeknsnr
            }
            // The editor code is matched case-insensitively. A null beskrivelse throws here, and
            // the caller's catch turns that into a failed state.
            rows.add(
                CoverageUnstructuredRow(
                    // Editorkode for format.
                    when (it.editorkode?.lowercase()) {
                        "b" -> CoverageUnstructuredTypeRow.bold
                        "i2" -> CoverageUnstructuredTypeRow.i2
                        "h2" -> CoverageUnstructuredTypeRow.h2
                        else -> CoverageUnstructuredTypeRow.unspecified
                    },
                    it.beskrivelse!!
                )
            )

            it.egenandel?.let { deductibleDTO ->
                rows.add(
                    CoverageUnstructuredRow(
                        CoverageUnstructuredTypeRow.egenandel,
                        deductibleDTO.beskrivelse.let {
                            // Uses verdi when beskrivelse is null or empty, and an empty string
                            // when verdi is null too.
                            if (deductibleDTO.beskrivelse.isNullOrEmpty()) deductibleDTO.verdi else deductibleDTO.beskrivelse
                        } ?: ""
                    )
                )
            }

            it.forsikringssum?.let { sumInsuredDTO ->
                rows.add(
                    CoverageUnstructuredRow(
                        CoverageUnstructuredTypeRow.forsikringsum,
                        sumInsuredDTO.beskrivelse.let {
                            // Same fallback as the deductible row.
                            if (sumInsuredDTO.beskrivelse.isNullOrEmpty()) sumInsuredDTO.verdi else sumInsuredDTO.beskrivelse
                        } ?: ""
                    )
                )
            }
        }
        return rows
    }

    fun fetchCoverageDetails(
        forsikringNumber: String,
        risikoNumber: String,
        strHeader: String
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            _insuranceCoverageDetails.emit(DataState.loading())
            try {
                // The header is requested again on every call, before the repository request.
                val token = openIDAuthorizationService.provideAuthorizationHeader()
                val response = insuranceRepository.getInsuranceCoverageDetails(
                    token,
                    forsikringNumber,
                    risikoNumber
                )
                // process runs inside the try, so a failure while building rows also ends in a
                // failed state.
                _insuranceCoverageDetails.emit(DataState.successful(process(response, strHeader)))
            } catch (e: Exception) {
                Logger.d(e, "Failed to load insurance coverage")
                _insuranceCoverageDetails.emit(DataState.failed(e))
            }
        }
    }
}
