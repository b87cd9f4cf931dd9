/*
 * Gson model that holds one token string, read from the JSON field value.
 */
package no.valtario.android.app.network.api.models

import com.google.gson.annotations.SerializedName

data class CSRFToken(@SerializedName("value") val value: String)
