/*
 * Serializable data for one page of a single-field input flow: titles, button text, step position,
 * field value, input type, validity and a requestCode of type AccountFormField. Its defaults give
 * an empty, valid page that is not the last.
 */
package model

import no.valtario.android.extensionAndUtils.AccountFormField
import no.valtario.android.ui.singleInput.SingleInputFragment
import java.io.Serializable

data class SingleInputModel(
    val accountPageTitle: String,
    val accountPageConfirmBtnText: String,
    val currentStep: Int,
    val steps: Int,
    val progressBarVisibility: Boolean,
    val descriptionText: String,
    val pageTitle: String = "",
    val hintText: String = "",
    val inputValue: String = "",
    val inputType: SingleInputFragment.InputType = SingleInputFragment.InputType.DEFAULT,
    val isValid: Boolean = true,
    val isLastPage: Boolean = false,
    val requestCode: AccountFormField
) : Serializable
