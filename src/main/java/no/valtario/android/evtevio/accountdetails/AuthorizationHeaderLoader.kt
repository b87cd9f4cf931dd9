/*
 * A suspend function object that returns the activity's current authorization header; the
 * coroutine scope argument goes unused.
 */
package no.valtario.android.evtevio.accountdetails

import kotlinx.coroutines.CoroutineScope

internal class AuthorizationHeaderLoader(private val activity: AccountDetailsActivity) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(coroutineScope: CoroutineScope): String = activity.authorizationService.provideAuthorizationHeader()
}
