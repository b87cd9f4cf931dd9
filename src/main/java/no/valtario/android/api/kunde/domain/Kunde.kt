/*
 * Immutable customer record whose nested data classes group identification, details, personal data
 * and contact emails; equality, hashing and copy come from the data classes, with no logic of its
 * own.
 */
package no.valtario.android.api.kunde.domain

import java.util.Date
import no.valtario.android.api.domain.KodeOgVerdi

/**
 * Only kontaktinformasjon is nullable; every other field here and in the nested classes is
 * required.
 */
data class Kunde(
  val identifikasjon: Indentifikasjon,
  val detaljer: Detaljer,
  val personalia: Personalia,
  val type: String,
  val kontaktinformasjon: Kontaktinformasjon?
) {

  data class Indentifikasjon(
    val navn: String,
    val idNummer: String,
    val partref: String,
    val partkode: KodeOgVerdi
  )

  data class Detaljer(
    val tilknyttetMardkedsavtale: Boolean,
    val samtykke: String,
    val reservasjoner: Reservasjoner,
    val aktiv: String,
    val prDato: Date,
    val divisjon: KodeOgVerdi
  ) {
    data class Reservasjoner(
      val epost: Boolean,
      val telefon: Boolean
    )
  }

  data class Personalia(
    val fornavn: String,
    val etternavn: String,
    val offentligNavn: String,
    val fodtDato: Date,
    val kjonn: KodeOgVerdi
  )

  data class Kontaktinformasjon(
    val eposter: List<Epost>
  ) {
    data class Epost(
      val adresse: String
    )
  }

}
