package no.valtario.android.ui.forsikring

import androidx.lifecycle.ViewModel
import androidx.lifecycle.b0_2
import viewmodel.ext.b_2
import no.valtario.android.viewmodels.TravelCardViewModel

// Resolves the TravelCardViewModel for the given owner.
class TravelCardViewModelProvider(private val owner: b0_2, private val qualifier: pb.a_2?, private val parameters: (() -> Any?)?) : () -> ViewModel {
    override fun invoke(): ViewModel { return b_2.a(owner, qualifier, TravelCardViewModel::class, parameters) }
}
