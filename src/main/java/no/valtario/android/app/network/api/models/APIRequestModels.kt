/*
 * Groups API request models; the pension account request turns its salary, age and saving values
 * into a query map.
 */
package no.valtario.android.app.network.api.models

import java.util.HashMap

class APIRequestModels {
    class PensionAccountRequest(
        val salary: Long = 500_000,
        val age: Int = 67,
        val savingPerMonth: Int = 0
    ) {
        /**
         * The keys are fixed strings, so with all defaults the map holds 500000, 67 and 0.
         */
        fun toQuerymap(): HashMap<String, Any> {
            return hashMapOf(
                "loenn" to salary,
                "pensjonsalder" to age,
                "sparing" to savingPerMonth
            )
        }
    }
}
