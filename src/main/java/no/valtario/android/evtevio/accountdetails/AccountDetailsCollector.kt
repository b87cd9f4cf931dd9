package no.valtario.android.evtevio.accountdetails

import kotlinx.coroutines.CoroutineScope

internal class AccountDetailsCollector(activity: AccountDetailsActivity) : suspend (CoroutineScope) -> Unit {
    private val activity = activity

    override suspend fun invoke(p1: CoroutineScope) {
        activity.accountViewModel.accountDetails.collect(StateCollector(activity))
    }
}
