/*
 * Suspends while collecting the activity's accountDetails flow and hands each emitted DataState to
 * StateCollector, which forwards it to the activity.
 */
package no.valtario.android.evtevio.accountdetails

import kotlinx.coroutines.CoroutineScope

internal class AccountDetailsCollector(private val activity: AccountDetailsActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        activity.accountViewModel.accountDetails.collect(StateCollector(activity))
    }
}
