package no.valtario.android.ui.singleInput

import android.os.Bundle
import android.view.View
import extensions.setVisibleAnimated
import model.SingleInputModel

class CommonSingleInputFragment : SingleInputFragment() {

    companion object {
        fun create(
            singleInputModel: SingleInputModel,
            callback: OnFragmentInteractionListener?
        ): CommonSingleInputFragment {
            return CommonSingleInputFragment().apply {
                this.singleInputModel = singleInputModel
                this.inputCallback = callback
                this.arguments = Bundle()
            }
        }
    }

    override fun onViewReady(view: View) {
        views.singleInputToolbar.root.setVisibleAnimated()
        super.onViewReady(view)
    }

    override fun setConfirmEnabled(enabled: Boolean) {
        views.singleInputToolbar.confirmButton.isEnabled = enabled
    }
}
