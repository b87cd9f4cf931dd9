/*
 * Retrofit interface with two suspend POST calls, one linking a travel insurance and one posting a
 * family-member relation, each sending a map body.
 */
package no.valtario.android.api.travelinsurance

import java.util.HashMap
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AddTravelInsuranceRepository {

    /**
     * Returning Response<Unit> means HTTP errors don't throw, so callers must check isSuccessful.
     */
    @POST("/ip-web/forsikringer/knytning/ansatt/reise")
    suspend fun addTravelInsurance(
        @Header("Authorization") authorization: String,
        @Body body: HashMap<String, Any>
    ): Response<Unit>

    @POST("/ip-web/kunde/relations")
    suspend fun postFamilyMember(
        @Header("Authorization") authorization: String,
        @Body body: HashMap<String, Any>
    ): Response<Unit>
}
