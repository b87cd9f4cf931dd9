package no.valtario.android.app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.b0_2
import viewmodel.ext.b_2
import no.valtario.android.viewmodels.UserDetailsViewModel
import pb.a_2

class UserDetailsViewModelProvider(
    private val owner: b0_2,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        return b_2.a(owner, qualifier, UserDetailsViewModel::class, parameters)
    }
}
