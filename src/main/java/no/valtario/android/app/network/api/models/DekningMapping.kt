/*
 * Maps a DekningResponse to a Dekning; Java callers reach it through DekningKt.
 */
@file:JvmName("DekningKt")

package no.valtario.android.app.network.api.models

fun DekningResponse.parse() = Dekning(produktdekningnavn, egenandelbeskrivelse)
