/*
 * Two customer-relation flags plus a derived combination.
 */
package no.valtario.android.api.kunde.domain

data class Kundeforhold(
  val pensjonskunde: Boolean,
  val forsikringskunde: Boolean
) {

  /**
   * Recomputed on each access.
   */
  val both: Boolean get() = pensjonskunde && forsikringskunde

}
