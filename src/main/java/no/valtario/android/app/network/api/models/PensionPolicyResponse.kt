/*
 * Nullable pension policy fields as received, converted by toPensionPolicy.
 */
package no.valtario.android.app.network.api.models

class PensionPolicyResponse(
    val productName: String?,
    val policyNumber: Int?,
    val balance: Double?
)
