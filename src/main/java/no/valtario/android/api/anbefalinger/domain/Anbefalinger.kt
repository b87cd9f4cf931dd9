package no.valtario.android.api.anbefalinger.domain

/**
 * A list of recommendations
 *
 * @property [anbefalinger] List of recommendations
 */
data class Anbefalinger(val anbefalinger: List<Anbefaling>) {

    /**
     * Display variant of a recommendation. Anbefaling.visningstype is nullable, so callers must
     * handle it being absent. Constant names must match the response values, so renaming one
     * breaks parsing.
     */
    enum class VisningsType {
        ENKEL_ANBEFALING,
        ANBEFALING_MED_VIDEO
    }

    /**
     * A recommendation
     *
     * @property [id] Id
     * @property [tittel] Title
     * @property [type] Type
     * @property [ingress] Lead text
     * @property [url] Link
     * @property [bildeUrl] Uri to image
     */
    data class Anbefaling(val visningstype: VisningsType?,
                          val id: Int,
                          val type : String,
                          val tittel: String,
                          val ingress: String,
                          val knappetittel: String,
                          val url: String,
                          val bildeUrl: String?,
                          val videoUrl: String?)
}
