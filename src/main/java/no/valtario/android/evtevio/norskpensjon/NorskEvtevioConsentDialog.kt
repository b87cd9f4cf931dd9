/*
 * Shows a bottom sheet that asks for consent to view Norsk Evtevio, with its checkbox preset from
 * the consent state loaded by the view model. Confirming passes the checkbox state to onConfirm
 * and switches to a waiting layout, and showError switches to an error layout whose retry button
 * repeats that step. Every cancel button runs onDismiss and then closes the sheet. onStart and
 * showError rely on the binding that onCreateView assigns.
 */
package no.valtario.android.evtevio.norskpensjon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import analytics.Analytics
import analytics.AnalyticsEvent
import app.ui.binding.ConsentDialogBinding
import no.valtario.android.R
import no.valtario.android.viewmodels.DataState
import no.valtario.android.viewmodels.NorskEvtevioConsentViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import logging.Logger

/**
 * BottomSheetDialogFragment class for giving consent to view Norsk Evtevio.
 *
 * @param onConfirm - the mechanism that should be called if the user confirms the retrieval of Norsk Evtevio
 * @param onDismiss - what should happen if the user clicks the 'no' or 'cancel' button
 * @param consentAlreadyGiven - indicates whether the user has already given consent to view Norsk Evtevio
 *
 * Recreated by the system (rotation, restored process), it closes: its callbacks belong to the screen that showed it.
 */
class NorskEvtevioConsentDialog(
    private val onConfirm: (NorskEvtevioConsentDialog, Boolean) -> Unit = { _, _ -> },
    private val onDismiss: ((NorskEvtevioConsentDialog) -> Unit)? = null,
    private val consentAlreadyGiven: Boolean = false
) : BottomSheetDialogFragment() {

    // Assigned in onCreateView, so reading it before then throws
    // UninitializedPropertyAccessException.
    private lateinit var views: ConsentDialogBinding

    private val viewModel: NorskEvtevioConsentViewModel by viewModel()

    init {
        // Waits until the fragment is started, when onCreateView has assigned views and the view
        // lifecycle owner exists. A failed state, or an exception while attaching the observer,
        // leaves the box unchecked, and other states change nothing.
        lifecycleScope.launchWhenStarted {
            try {
                viewModel.consent.observe(viewLifecycleOwner) {
                    when (it) {
                        is DataState.Successful -> views.consentCheckBox.isChecked = it.data
                        is DataState.Failed -> views.consentCheckBox.isChecked = false
                        else -> {}
                    }
                }
            } catch (e: Exception) {
                Logger.error(e)
                views.consentCheckBox.isChecked = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle is non-null only on recreation, when the instance holds the default no-op
        // callbacks, so the sheet closes instead of showing.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Analytics.trackScreen(AnalyticsEvent.PensionScreen.NORSK_EVTEVIO_CONSENT)

        views = ConsentDialogBinding.inflate(inflater, container, false)

        // Requests the current consent, which the observer set up in init then applies to the
        // checkbox.
        viewModel.refreshNorskEvtevioConsent(true)

        val onDismissClick: (View) -> Unit = {
            onDismiss?.invoke(this)
            dismiss()
        }

        val onConfirmClick: (View) -> Unit = {
            with(views.consentCheckBox) {
                // Blocked only when the box is unchecked and no earlier consent exists. With
                // consentAlreadyGiven true, confirming while unchecked passes false to onConfirm.
                if (!isChecked and !consentAlreadyGiven) {
                    views.warningMessage.visibility = View.VISIBLE
                } else {
                    onConfirm(this@NorskEvtevioConsentDialog, this.isChecked)
                    views.consentAskLayout.visibility = View.GONE
                    views.consentErrorLayout.visibility = View.GONE
                    views.consentWaitLayout.visibility = View.VISIBLE
                }
            }
        }

        views.confirmButton.setOnClickListener(onConfirmClick)
        // Retry repeats the confirm step with the current checkbox state.
        views.retryButton.setOnClickListener(onConfirmClick)
        views.cancelButton.setOnClickListener(onDismissClick)
        views.cancelWaitButton.setOnClickListener(onDismissClick)
        views.cancelErrorButton.setOnClickListener(onDismissClick)
        // Runs only on changes, so the button's first enabled state comes from the layout. The
        // button is disabled and dimmed to half opacity whenever confirming would be blocked.
        views.consentCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked and !consentAlreadyGiven) {
                views.confirmButton.isEnabled = false
                views.confirmButton.alpha = 0.5f
            } else {
                views.warningMessage.visibility = View.GONE
                views.confirmButton.isEnabled = true
                views.confirmButton.alpha = 1f
            }
        }

        return views.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height =
            ViewGroup.LayoutParams.MATCH_PARENT
        // Posted so that it runs after layout, when the measured height is known. Using that
        // height as the peek height makes the collapsed sheet as tall as its content.
        views.root.post {
            val parent = views.root.parent as View
            val params = parent.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = params.behavior as BottomSheetBehavior<*>

            behavior.setPeekHeight(views.root.measuredHeight)
        }
    }

    // Hides both the ask and waiting layouts and shows the error layout, where retry runs the
    // confirm step again.
    fun showError() {
        views.consentAskLayout.visibility = View.GONE
        views.consentWaitLayout.visibility = View.GONE
        views.consentErrorLayout.visibility = View.VISIBLE
    }

    companion object
}
