/*
 * Retrofit interface for the ring-meg endpoint; both calls suspend and pass the Authorization
 * header value exactly as given.
 */
package no.valtario.android.api.ringmeg

import no.valtario.android.api.ringmeg.domain.RingMegRequestBody
import no.valtario.android.api.ringmeg.domain.RingMegStatus
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface RingMegRepository {

    @GET("ring-meg")
    suspend fun getRingMegStatus(
        @Header("Authorization") token: String
    ): RingMegStatus

    /**
     * Returns the raw Response, so a non-2xx status arrives as a value rather than an exception.
     */
    @POST("ring-meg")
    suspend fun postRingMeg(
        @Header("Authorization") token: String,
        @Body ringMegRequestBody: RingMegRequestBody
    ): Response<Unit>

}
