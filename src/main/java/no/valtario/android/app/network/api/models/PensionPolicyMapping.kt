/*
 * Maps a policy response to a PensionPolicy, using an empty name, -1 and 0.0 for nulls.
 */
package no.valtario.android.app.network.api.models

fun PensionPolicyResponse.toPensionPolicy(): PensionPolicy =
    PensionPolicy(this.productName ?: "", this.policyNumber ?: -1, this.balance ?: 0.0)
