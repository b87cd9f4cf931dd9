/*
 * Saves a consent choice through the fragment's consent view model, then dismisses the dialog and
 * refreshes, or logs any exception and shows the dialog's error.
 */
package no.valtario.android.evtevio

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import no.valtario.android.evtevio.norskpensjon.NorskEvtevioConsentDialog

internal class ConsentUpdateCoroutine(
    private val fragment: EvtevioFragment,
    private val consent: Boolean,
    private val dialog: NorskEvtevioConsentDialog
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            fragment.consentViewModel.setNorskEvtevioConsent(consent)
            // Dialog and fragment work runs on the main thread, and only after the save has
            // returned without throwing.
            withContext(Dispatchers.Main) {
                dialog.dismiss()
                fragment.refreshNorskEvtevio()
            }
        } catch (e: Exception) {
            Logger.logException(e)
            withContext(Dispatchers.Main) { dialog.showError() }
        }
    }
}
