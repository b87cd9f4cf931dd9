/*
 * Holds a nullable pension policy list and a nullable ivhData flag.
 */
package no.valtario.android.app.network.api.models

class PensionDetailResponse(
    val policyList: List<PensionPolicyResponse>?,
    val ivhData: Boolean?
)
