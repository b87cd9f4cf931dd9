/*
 * Retrofit interface fetching the system message list; the leading slash makes the path replace
 * any path in the base URL.
 */
package no.valtario.android.api.systemmessages

import no.valtario.android.api.systemmessages.domain.MessageResponse
import retrofit2.http.GET
import retrofit2.http.Header

interface SystemMessagesRepository {

    @GET("/system/gjensidigeappen/system-messages")
    suspend fun getSystemMessages(
        @Header("Authorization") token: String
    ): List<MessageResponse>

}
