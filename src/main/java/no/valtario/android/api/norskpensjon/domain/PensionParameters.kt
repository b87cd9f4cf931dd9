/*
 * Groups salary, monthly saving and retirement age, and Gson reads and writes retirementAge under
 * the key paymentStartYear.
 */
package no.valtario.android.api.norskpensjon.domain

import com.google.gson.annotations.SerializedName

data class PensionParameters(
    val yearlySalary: Long,
    val privateMonthlySaving: Int,
    @SerializedName("paymentStartYear") val retirementAge: Int
)
