/*
 * A list of recommendations whose title, description, call-to-action and target URL may each be
 * null.
 */
package no.valtario.android.api.recommendations.domain

data class Recommendations (
    val recommendations: List<Recommendation>
) {
    data class Recommendation (
        val title: String?,
        val description: String?,
        val callToAction: String?,
        val targetURL: String?
    )
}
