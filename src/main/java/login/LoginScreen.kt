/*
 * Draws the login screen from two flows. While loaderFlow is true, the login and scan buttons are
 * disabled and a spinner covers the screen. errorPopupFlow supplies the dialog details. Texts and
 * buttons are stacked at the bottom, and the developer button appears only when devOptionsEnabled
 * is true. The dialog's visibility is local state that resets with each new details value, so
 * closing the dialog hides it without touching the flow.
 */
package login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.SharedFlow
import no.valtario.android.R

@Composable
fun LoginScreen(
    onLogin: () -> Unit,
    onScanCard: () -> Unit,
    devOptionsEnabled: Boolean,
    onDevOptionsClicked: () -> Unit,
    loaderFlow: SharedFlow<Boolean>,
    errorPopupFlow: SharedFlow<ErrorPopupDetails?>,
) {
    // Reads as not loading until loaderFlow emits; a SharedFlow has no current value, so an
    // initial value is required.
    val loading by loaderFlow.collectAsState(initial = false)
    val errorPopup by errorPopupFlow.collectAsState(initial = null)
    // Keyed on errorPopup, so each new details value makes the dialog visible again, and a null
    // value keeps it hidden.
    var popupVisible by remember(errorPopup) { mutableStateOf(errorPopup != null) }

    Box(Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.login_title), style = MaterialTheme.typography.h5, textAlign = TextAlign.Center)
            Spacer(Modifier.height(8.dp))
            Text(stringResource(R.string.login_description), textAlign = TextAlign.Center)
            Spacer(Modifier.height(32.dp))
            Button(onClick = onLogin, enabled = !loading, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.login_with_bankid))
            }
            TextButton(onClick = onScanCard, enabled = !loading) {
                Text(stringResource(R.string.login_scan_card))
            }
            if (devOptionsEnabled) {
                // Stays enabled while loading, unlike the two login buttons.
                TextButton(onClick = onDevOptionsClicked) {
                    Text(stringResource(R.string.login_dev_options))
                }
            }
        }
        if (loading) {
            CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
    }

    // The button hides the dialog before running the action; a dismissal from outside only hides
    // it.
    errorPopup?.takeIf { popupVisible }?.let { details ->
        AlertDialog(
            onDismissRequest = { popupVisible = false },
            title = { Text(details.title) },
            text = { Text(details.description) },
            confirmButton = {
                TextButton(onClick = {
                    popupVisible = false
                    details.action()
                }) { Text(details.actionButtonLabel) }
            },
        )
    }
}
