/*
 * Mutable insurance model whose fields default to null, except triggerType, which defaults to
 * TriggerType.IN_APP.
 */
package no.valtario.android.app.network.api.models

import insurance.TriggerType
import app.insurance.InsuranceType

data class Insurance(
    var title: String? = null,
    var subtitle: String? = null,
    var type: InsuranceType? = null,
    var risikoer: Risiko? = null,
    var triggerType : TriggerType = TriggerType.IN_APP,
    var webUrl : String? = null,
)
