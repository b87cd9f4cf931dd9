/*
 * Declares Retrofit suspend endpoints for token revocation, logout and looking up the auth level.
 * Revoke posts the client credentials and the token as form fields, and the other calls are GETs
 * that send the given Authorization header.
 */
package no.valtario.android.api.oauth

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface OauthRepository {

    @FormUrlEncoded
    @POST("mga/sps/oauth/oauth20/revoke")
    suspend fun revoke(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("token") token: String
    )

    @GET("mga/sps/apiauthsvc/policy/federatedlogout")
    suspend fun federatedLogout(
        @Header("Authorization") token: String
    )

    @GET("pkmslogout")
    suspend fun pkmslogout( // Pkms logout
        @Header("Authorization") token: String
    )

    /**
     * Only this call returns a body, typed as String.
     */
    @GET("api-tools/v1/open/auth-level")
    suspend fun getAuthLevel( // authentication level
        @Header("Authorization") token: String
    ): String
}
