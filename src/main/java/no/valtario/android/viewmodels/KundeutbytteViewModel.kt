/*
 * Fetches this year's customer dividend status, enriches the response, and publishes loading,
 * success or failure states to collectors. Enrichment sets display flags on the response and saves
 * dividend details and message flags to user preferences, partly through
 * addKundeUtbytteMessageToVarsler. Order inside processUtbytteResponse matters: the account-status
 * step sets shouldShowUtbytteHeader before the payment-status step and the final check read it.
 */
package no.valtario.android.viewmodels

import logging.Logger
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pension.UserPreferences
import app.util.DateUtils
import app.util.formatAmountWithLabels
import app.util.formatAccountNumber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import no.valtario.android.api.utbytte.UtbytteService
import no.valtario.android.app.network.api.models.UtbytteResponse

class KundeutbytteViewModel(
    private val utbytteService: UtbytteService,
    private val valtarioPrefs: UserPreferences,
) : ViewModel() {

    /**
     * Created with default arguments, so there is no replay: a collector that subscribes after an
     * emission never receives it.
     */
    private val _utbytteStatus = MutableSharedFlow<DataState<UtbytteResponse>>()
    val utbytteStatus: SharedFlow<DataState<UtbytteResponse>>
        get() = _utbytteStatus

    fun refreshThisYearStatus() {
        viewModelScope.launch(Dispatchers.Main) {
            _utbytteStatus.emit(DataState.loading())
            try {
                // Both the network call and processing, including its preference writes, run on
                // the IO dispatcher; an exception from either is caught below and emitted as a
                // failed state.
                val utbytte = withContext(Dispatchers.IO) {
                    processUtbytteResponse(utbytteService.getUtbytteThisYearStatus())
                }
                _utbytteStatus.emit(DataState.successful(utbytte))
            } catch (e: Exception) {
                Logger.error(e)
                _utbytteStatus.emit(DataState.failed(e))
            }
        }
    }

    fun addKundeUtbytteMessageToVarsler(
        givenAsGift: Boolean = false,
        passiveConfirm: Boolean = false,
        amountLessThan150: Boolean = false,
        strOrganisationName: String = "",
    ) {
        Logger.debug("Adding Confirm Data for KundeUtbytte Message Date!")
        val messageCreationDate: String = DateUtils.currentDate()
        valtarioPrefs.setHasKundeUtbytt(true)

        if (givenAsGift && !valtarioPrefs.hasKuGivenAsGift) {
            valtarioPrefs.setKundeUtbyttDate(messageCreationDate)
        } else if (passiveConfirm && !valtarioPrefs.hasKundeUtbyttPassiveConfirm) {
            valtarioPrefs.setKundeUtbyttDate(messageCreationDate)
        } else if (amountLessThan150 && !valtarioPrefs.hasKundeUtbyttAmountLessThan150) {
            valtarioPrefs.setKundeUtbyttDate(messageCreationDate)
        }
        // If the prefs key is currently set to "" then we write the date.
        else if ("" == valtarioPrefs.kundeUtbyttDate) {
            valtarioPrefs.setKundeUtbyttDate(messageCreationDate)
        }
        valtarioPrefs.setKundeUtbyttPassiveConfirm(passiveConfirm)
        valtarioPrefs.setKuGivenAsGift(givenAsGift)
        valtarioPrefs.setKundeUtbyttAmountLessThan150(amountLessThan150)
        // The organisation name replaces the stored account only for gifts.
        if (givenAsGift) valtarioPrefs.setKundeUtbyttAccount(strOrganisationName)
    }

    /**
     * Sets the closed flag; nothing here ever clears it.
     */
    private fun addKundeUtbytteClosedMessage() {
        valtarioPrefs.setKundeUtbyttClosed(true)
    }

    /**
     * The service call's exceptions are not caught here and reach the caller.
     */
    suspend fun addAccountNumber(accountNumber: String, partRef: String) {
        utbytteService.endreUtbytteAccount(accountNumber, partRef)
    }

    suspend fun giveAwayUtbytteAmount(accountNumber: String, partRef: String) {
        utbytteService.giveawayUtbytteAmount(accountNumber, partRef)
    }

    fun processUtbytteResponse(result: UtbytteResponse): UtbytteResponse {
        val year: Int

        if (result.belopDato != null) {
            // The first four characters are parsed as the year, so a value starting with digits N
            // saves N − 1; non-numeric text throws, which refreshThisYearStatus reports as failed.
            year = result.belopDato.take(4).toInt() - 1
            valtarioPrefs.setKundeUtbyttYear(year.toString())
            valtarioPrefs.setKundeUtbyttSum(result.belop.formatAmountWithLabels())
            valtarioPrefs.setKundeUtbyttAccount(result.kontonr.formatAccountNumber())
        }

        if (result.kontonrStatus != null) {
            val strKontnrStatus = result.kontonrStatus.verdi
            if (strKontnrStatus != null) {
                when (KontonummerStatus.from(strKontnrStatus)) {
                    // The header is shown only while the account number is unregistered or
                    // unconfirmed.
                    KontonummerStatus.KN_IKKE_REGISTRERT, KontonummerStatus.KN_IKKE_BEKREFTET -> result.shouldShowUtbytteHeader = true
                    KontonummerStatus.KN_AVVENTER_PASSIVE_BEKREFTELSE -> {
                        addKundeUtbytteMessageToVarsler(false, true, false, result.organisasjon ?: "")
                        result.shouldShowUtbytteHeader = false
                    }
                    else -> result.shouldShowUtbytteHeader = false
                }
            }
        }

        if (result.utbetStatus != null) {
            val strUtbetStatus = result.utbetStatus.verdi
            if (strUtbetStatus != null) {
                when (UtbetStatus.from(strUtbetStatus)) {
                    UtbetStatus.Ikke_utbetalt -> {
                        result.isAlreadyPaid = false
                        result.isGivenAsGift = false
                        // Compared with false, so only an explicit false records the
                        // passive-confirm message.
                        if (result.shouldShowUtbytteHeader == false)
                            addKundeUtbytteMessageToVarsler(false, true, false)
                    }
                    UtbetStatus.Gave_gitt -> {
                        result.isAlreadyPaid = true
                        result.isGivenAsGift = true
                        // A gift always records the gift message with the organisation, whatever
                        // the header state.
                        addKundeUtbytteMessageToVarsler(true, false, false, result.organisasjon ?: "")
                    }
                    else -> {
                        result.isAlreadyPaid = true
                        result.isGivenAsGift = false
                        if (result.shouldShowUtbytteHeader == false)
                            addKundeUtbytteMessageToVarsler(false, false, false)
                    }
                }
            }
        }

        when {
            // If endreDinSide is false, the message is re-recorded with the stored gift and
            // passive flags and amountLessThan150 set to true. The header branch is reached only
            // when endreDinSide is true.
            !result.endreDinSide -> addKundeUtbytteMessageToVarsler(valtarioPrefs.hasKuGivenAsGift, valtarioPrefs.hasKundeUtbyttPassiveConfirm, true, result.organisasjon ?: "")
            result.shouldShowUtbytteHeader == true -> {
                // The closed flag is set only when the header shows and the dividend is neither
                // paid nor given away.
                if (result.isGivenAsGift == false && result.isAlreadyPaid == false) addKundeUtbytteClosedMessage()
            }
        }

        // True only for a non-null, non-empty account number.
        result.isKontoNummerPresent = !result.kontonr.isNullOrEmpty()

        return result
    }
}
