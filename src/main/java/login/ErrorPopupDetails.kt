/*
 * Content of one error dialog; action runs when the dialog's button is pressed.
 */
package login

data class ErrorPopupDetails(
    val title: String,
    val description: String,
    val actionButtonLabel: String,
    val action: () -> Unit,
)
