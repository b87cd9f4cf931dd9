/*
 * Hides the toolbar and puts its own back handler on the back image, while leaving the toolbar's
 * action text as the confirm control.
 */
package no.valtario.android.ui.singleInput

import android.view.View
import app.util.setGone
import app.util.KeyboardUtils

class PensionSingleInputFragment : SingleInputFragment() {

    companion object

    private fun onBackClick(view: View) {
        fragmentManager?.popBackStack()
        KeyboardUtils.hideKeyboard(view)
    }


    override fun onViewReady(view: View) {
        views.toolbar.root.setGone()
        super.onViewReady(view)

        // Set after super so it replaces the back listener that bindSingleInput installs.
        views.toolbar.backImage.setOnClickListener { view -> onBackClick(view) }
    }


    override fun setConfirmEnabled(enabled: Boolean) {
        views.toolbar.actionText.isEnabled = enabled
    }
}
