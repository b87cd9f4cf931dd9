package no.valtario.android.api.aktivitet.domain

import java.util.Date
import no.valtario.android.api.poliser.domain.Poliser

/**
 * A list of activities
 *
 * @property [aktiviteter] List of activities
 */
data class Aktiviteter(val aktiviteter: List<Aktivitet>) {

    /**
     * An activity on a policy
     *
     * @property [type] Type of activity
     * @property [dato] Date of activity
     * @property [polisenummer] Id of policy
     * @property [arbeidsgiver] Employer name
     * @property [belop] Amount
     * @property [avtaleDetaljer] Agreement details
     * @property [poliseprodukt] Product of this policy
     */
    data class Aktivitet(val type: AktivitetType?,
                         val dato: Date?,
                         val polisenummer: Int?,
                         val arbeidsgiver: String?,
                         val belop: Double,
                         val avtaleDetaljer: String?,
                         val poliseprodukt: Poliser.Polise.PoliseProdukt?)
}
