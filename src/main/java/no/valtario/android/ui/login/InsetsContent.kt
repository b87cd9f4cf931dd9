package no.valtario.android.ui.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class InsetsContent(private val activity: LoginOIDCActivity) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    Box(Modifier.fillMaxSize().systemBarsPadding()) {
      LoginContent(activity).invoke()
    }
  }
}
