/*
 * A dialog that offers two call rows and a travel-card link. The call rows open the dialer with a
 * number taken from string resources. The link opens TravelCardActivity with its offline view
 * type.
 */
package no.valtario.android.ui.errorAndWarnings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.OfflineDialogBinding
import no.valtario.android.R
import no.valtario.android.ui.forsikring.travelInsurance.TravelCardActivity

class OfflineScreenDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val views = OfflineDialogBinding.inflate(inflater, container, false)
        views.callInsurerLayout.setOnClickListener { dial(getString(R.string.offline_phone_insurer)) }
        views.callSosLayout.setOnClickListener { dial(getString(R.string.offline_phone_sos)) }
        views.showAllTravelCardsText.setOnClickListener { showTravelCards() }
        return views.root
    }

    private fun dial(number: String) {
        // ACTION_DIAL only fills in the dialer and needs no CALL_PHONE permission, unlike
        // ACTION_CALL.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    private fun showTravelCards() {
        val intent = Intent(requireContext(), TravelCardActivity::class.java)
        // The view-type extra chooses the offline variant of TravelCardActivity.
        intent.putExtra(TravelCardActivity.ARG_TRAVELCARD_VIEW_TYPE, TravelCardActivity.VIEW_TYPE_OFFLINE)
        startActivity(intent)
    }
}
