/*
 * Declares a Retrofit endpoint that loads the latest activities as one Aktiviteter list in a
 * suspending call.
 */
package no.valtario.android.api.aktivitet

import no.valtario.android.api.aktivitet.domain.Aktiviteter
import retrofit2.http.GET
import retrofit2.http.Header

interface AktiviteterRepository {

    /**
     * The caller passes the whole Authorization header value.
     */
    @GET("siste-aktiviteter")
    suspend fun getAktiviteter(@Header("Authorization") accessToken: String): Aktiviteter
}
