package no.valtario.android.api.norskpensjon.domain

data class PensionParameters(
    val yearlySalary: Long,
    val privateMonthlySaving: Int,
    val paymentStartYear: Int
)
