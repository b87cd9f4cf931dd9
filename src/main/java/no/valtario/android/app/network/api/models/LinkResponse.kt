/*
 * Gson fills name and url from the same-named JSON keys, and either may be null.
 */
package no.valtario.android.app.network.api.models

import com.google.gson.annotations.SerializedName

data class LinkResponse(
    @SerializedName("name")
    val name: String?,
    @SerializedName("url")
    val url: String?
)
