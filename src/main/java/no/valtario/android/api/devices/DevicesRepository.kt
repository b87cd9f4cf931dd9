/*
 * Retrofit call that posts a device's id and name as JSON with Authorization and X-Requested-By
 * headers, and returns the response body as a String.
 */
package no.valtario.android.api.devices

import no.valtario.android.api.devices.domain.DeviceDetails
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface DevicesRepository {

    @POST("ip-web/kunde/devicer")
    @Headers("Content-Type: application/json;charset=utf-8")
    suspend fun devicer(
        @Header("Authorization") authorization: String,
        @Header("X-Requested-By") requestedBy: String,
        @Body deviceDetails: DeviceDetails,
    ): String
}
