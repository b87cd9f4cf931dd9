package no.valtario.android.api

import no.valtario.android.oidc.NotAuthorizedException
import retrofit2.HttpException

/** Runs an API call; a 401 or 403 answer becomes NotAuthorizedException. */
suspend fun <T> withExceptionHandling(block: suspend () -> T): T {
    return try {
        block()
    } catch (e: HttpException) {
        // Only 401 and 403 are wrapped. Other HttpExceptions and all non-HTTP exceptions pass
        // through unchanged.
        if (e.code() == 401 || e.code() == 403) throw NotAuthorizedException(e)
        throw e
    }
}
