package no.valtario.android.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.b0_2
import no.valtario.android.viewmodels.NorskEvtevioConsentViewModel
import scope.Scope
import viewmodel.getViewModel

class NorskEvtevioConsentViewModelProvider(
    private val owner: b0_2,
    private val scope: Scope,
    private val parameters: () -> Any?,
) : () -> ViewModel {

    override operator fun invoke(): ViewModel =
        getViewModel(owner, scope, NorskEvtevioConsentViewModel::class, parameters)
}
