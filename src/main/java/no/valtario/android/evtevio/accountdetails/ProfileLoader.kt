package no.valtario.android.evtevio.accountdetails

import kotlinx.coroutines.CoroutineScope

internal class ProfileLoader(activity: AccountDetailsActivity) : suspend (CoroutineScope) -> String {
    private val activity = activity

    override suspend fun invoke(p1: CoroutineScope): String = activity.authorizationService.provideAuthorizationHeader()
}
