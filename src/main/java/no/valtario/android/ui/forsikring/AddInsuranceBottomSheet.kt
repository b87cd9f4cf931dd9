/*
 * Shows four tappable rows, and each one does a single action and then calls dismiss(). One row
 * starts the travel insurance activity. Two rows flag the sport or the treatment insurance on the
 * InsuranceViewModel that the sheet shares with its parent fragment. The last row opens the shop
 * URL in a WebView. The sheet has to be hosted as a child fragment, because the view model is
 * looked up through requireParentFragment().
 */
package no.valtario.android.ui.forsikring

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.BottomSheetAddInsuranceBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import config.BuildConfigHelper
import no.valtario.android.R
import no.valtario.android.ui.forsikring.travelInsurance.AddTravelInsuranceActivity
import no.valtario.android.ui.webviews.WebViewActivity
import no.valtario.android.viewmodels.InsuranceViewModel
import tags.tagFor

/**
 * The overview's "add insurance" sheet: travel insurance, the sport and treatment insurances (marked added
 * through the overview's own InsuranceViewModel, so the overview lists them), or the web shop.
 * Shown by MainInsuranceFragment in its child fragment manager.
 */
class AddInsuranceBottomSheet : BottomSheetDialogFragment() {

    /**
     * This is lazy, so the parent lookup runs only at the first tap on the sport or treatment row,
     * when the sheet is already attached. requireParentFragment() throws if no parent fragment
     * exists.
     */
    private val insuranceViewModel: InsuranceViewModel by lazy { InsuranceViewModelProvider(requireParentFragment(), null, null)() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val views = BottomSheetAddInsuranceBinding.inflate(inflater, container, false)
        views.textAddTravelInsurance.setOnClickListener {
            AddTravelInsuranceActivity.start(requireContext())
            dismiss()
        }
        views.textAddIdrettInsurance.setOnClickListener {
            insuranceViewModel.markIdrettsInsuranceAdded()
            dismiss()
        }
        views.textAddBehandlingInsurance.setOnClickListener {
            insuranceViewModel.markBehandlingInsuranceAdded()
            dismiss()
        }
        views.textShopInsurance.setOnClickListener {
            WebViewActivity.start(requireContext(), getString(R.string.insurance_shop), BuildConfigHelper.shopInsuranceUrl())
            dismiss()
        }
        return views.root
    }

    companion object {
        /**
         * This is the tag the parent's fragment manager shows the sheet under: the class's simple
         * name, from tagFor.
         */
        val tag: String = tagFor(AddInsuranceBottomSheet::class)
    }
}
