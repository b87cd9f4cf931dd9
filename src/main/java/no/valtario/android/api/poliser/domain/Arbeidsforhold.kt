/*
 * Holds aarsloenn, stillingsprosent and an Innskuddsplan as one Serializable value.
 */
package no.valtario.android.api.poliser.domain

import java.io.Serializable

data class Arbeidsforhold(
    val aarsloenn: Long,
    val stillingsprosent: Int,
    val innskuddsplan: Innskuddsplan
) : Serializable
