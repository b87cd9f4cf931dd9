package no.valtario.android.ui.forsikring

import androidx.lifecycle.ViewModel
import androidx.lifecycle.b0_2
import viewmodel.ext.b_2
import no.valtario.android.viewmodels.KundeutbytteViewModel

// Resolves the KundeutbytteViewModel for the given owner.
class KundeutbytteViewModelProvider(private val owner: b0_2, private val qualifier: pb.a_2?, private val parameters: (() -> Any?)?) : () -> ViewModel {
    override fun invoke(): ViewModel { return b_2.a(owner, qualifier, KundeutbytteViewModel::class, parameters) }
}
