/*
 * Shows a session-expired screen drawn edge to edge, whose single button sends the user back to
 * login.
 */
package no.valtario.android.app.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import app.ui.binding.SessionExpiredBinding
import app.navigation.AppNavigationController
import no.valtario.android.BindingActivity
import app.util.applyInsetsPadding

class BankIDSessionExpiredActivity : BindingActivity<SessionExpiredBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        views = SessionExpiredBinding.inflate(layoutInflater)
        // Lets content draw behind the system bars; the insets padding on the root then keeps
        // views clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        views.root.applyInsetsPadding()

        views.renewLoginButton.setOnClickListener { onLoginClicked(it) }
    }

    private fun onLoginClicked(view: View) {
        // Login is started as the task root with BankID authentication turned off.
        AppNavigationController().navigateToLogin(this, startAsTaskRoot = true, isBankIdAuthentication = false)
    }
}
