/*
 * Fades the toolbar in before the shared binding runs, and toggles the toolbar's action text as
 * the confirm control. create returns an instance whose model and callback are set directly rather
 * than read from arguments.
 */
package no.valtario.android.ui.singleInput

import android.os.Bundle
import android.view.View
import app.util.fadeIn
import model.SingleInputModel

class CommonSingleInputFragment : SingleInputFragment() {

    companion object {
        /**
         * Sets the model and callback on the instance, so onViewReady can bind at once and
         * onAttachContext keeps this callback instead of looking one up from the host.
         */
        fun create(
            singleInputModel: SingleInputModel,
            callback: InputCallback?
        ): CommonSingleInputFragment {
            return CommonSingleInputFragment().apply {
                this.singleInputModel = singleInputModel
                this.inputCallback = callback
                this.arguments = Bundle()
            }
        }
    }

    override fun onViewReady(view: View) {
        views.toolbar.root.fadeIn()
        super.onViewReady(view)
    }

    override fun setConfirmEnabled(enabled: Boolean) {
        views.toolbar.actionText.isEnabled = enabled
    }
}
