/*
 * Retrofit interface for utbytte requests: a GET returns the raw status JSON for callers to
 * unwrap, and two POSTs, addressed by a partref path segment, send a string map to give the amount
 * as a gift or change the account.
 */
package no.valtario.android.api.utbytte

import com.google.gson.JsonObject
import java.util.HashMap
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface UtbytteRepository {

    @GET("/ip-web/forsikringer/utbytte/v2/din_side")
    suspend fun getUtbytteStatus(@Header("Authorization") authorization: String): JsonObject

    /**
     * Returning Response<String> means HTTP errors don't throw; UtbytteService checks isSuccessful
     * itself.
     */
    @POST("/ip-web/forsikringer/utbytte/gave/{partref}")
    suspend fun giveUtbytteAsGift(@Header("Authorization") authorization: String,
                          @Path("partref") partRef: String?,
                          @Body body: HashMap<String, String>): Response<String>

    /**
     * A null partRef makes Retrofit reject the call, since path values can't be null.
     */
    @POST("/ip-web/forsikringer/utbytte/kontonr/{partref}")
    suspend fun changeUtbytteKonto(@Header("Authorization") authorization: String?,
                                   @Path("partref") partRef: String?,
                                   @Body body: HashMap<String, String>): Response<String>

}
