package no.valtario.android.ui.singleInput

import android.view.View
import extensions.setGone
import util.KeyboardUtils

class PensionSingleInputFragment : SingleInputFragment() {

    companion object

    private fun onBackClick(view: View) {
        fragmentManager?.popBackStack()
        KeyboardUtils.hideKeyboard(view)
    }


    override fun onViewReady(view: View) {
        views.singleInputToolbar.root.setGone()
        super.onViewReady(view)

        views.singleInputToolbar.backButton.setOnClickListener { view -> onBackClick(view) }
    }


    override fun setConfirmEnabled(enabled: Boolean) {
        views.singleInputToolbar.confirmButton.isEnabled = enabled
    }
}
