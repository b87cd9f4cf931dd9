/*
 * Loads a PensionAccount from NorskEvtevioService for the given salary, age and monthly savings,
 * and publishes it as DataState through pensionAccount.
 */
package no.valtario.android.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.valtario.android.api.norskpensjon.NorskEvtevioService
import no.valtario.android.app.network.api.models.PensionAccount

class PensionAccountViewModel(private val norskEvtevioService: NorskEvtevioService) : ViewModel() {
    private val _pensionAccount = MutableLiveData<DataState<PensionAccount>>()
    val pensionAccount: LiveData<DataState<PensionAccount>>
        get() = _pensionAccount

    fun refreshNorskEvtevioAccount(yearlySalary: Long, age: Int, savingsPerMonth: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                // Called straight from the main-dispatched coroutine with no switch to the IO
                // dispatcher; the three inputs are passed through unchanged.
                val result = norskEvtevioService.getNorskEvtevioAccount(yearlySalary, age, savingsPerMonth)
                _pensionAccount.value =
                    DataState.successful(
                        result
                    )
            } catch (e: Exception) {
                // Failures are stored for observers but, unlike the consent view model, are not
                // logged.
                _pensionAccount.value = DataState.failed(e)
            }
        }
    }
}
