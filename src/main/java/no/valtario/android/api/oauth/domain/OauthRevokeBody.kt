/*
 * Carries the revoke parameters, and Gson uses snake_case keys for the client credentials while
 * keeping token unchanged.
 */
package no.valtario.android.api.oauth.domain

import com.google.gson.annotations.SerializedName

data class OauthRevokeBody(
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("client_secret")
    val clientSecret: String,
    val token: String
)
