/*
 * Wraps the login screen as a composable function object. It routes each screen callback to the
 * owning activity and passes along that activity's loader and error popup flows.
 */
package no.valtario.android.ui.login

import android.content.Intent
import androidx.compose.runtime.Composable
import login.LoginScreen
import no.valtario.android.BuildConfig
import no.valtario.android.settings.DevSettingsActivity

class LoginContent(private val activity: LoginOIDCActivity) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    LoginScreen(
      onLogin = { activity.startOpenIdLogin() },
      onScanCard = { activity.sessionStore.scanCard() },
      devOptionsEnabled = BuildConfig.BUILD_TYPE != "release",
      onDevOptionsClicked = { activity.startActivity(Intent(activity, DevSettingsActivity::class.java)) },
      loaderFlow = activity.loaderFlow,
      errorPopupFlow = activity.errorPopupFlow
    )
  }
}
