package no.valtario.android.ui.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The login screen's content inside the system bars, as LoginOIDCActivity hands it to AppTheme. */
fun InsetsContent(activity: LoginOIDCActivity): @Composable () -> Unit = {
    Box(Modifier.fillMaxSize().systemBarsPadding()) {
        // LoginContent returns a composable; invoke draws it inside the system-bar padded box.
        LoginContent(activity).invoke()
    }
}
