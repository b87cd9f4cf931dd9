/*
 * Developer settings screen that binds its layout and connects each tappable text to a debug
 * action. The actions reset or overwrite stored preferences, call auth endpoints, force a crash,
 * or switch the backend environment through a spinner. Actions read and write through the injected
 * UserPreferences and AuthStateStore. Network calls run on the IO dispatcher inside lifecycleScope
 * and return to Main before touching dialogs or toasts. setupEnvironmentSpinner records the
 * initial index before attaching the listener, so onItemSelected can tell the restoring selection
 * apart from a real choice, which stores the environment and restarts the app.
 */
package no.valtario.android.settings

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import logging.Logger
import app.navigation.AppNavigationController
import app.pension.AuthStateStore
import app.pension.CurrentPensionBalance
import app.pension.UserPreferences
import app.ui.binding.DevSettingsBinding
import app.util.DialogHelper
import config.BuildConfigHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import environment.Environment
import no.valtario.android.BindingActivity
import no.valtario.android.R
import no.valtario.android.api.oauth.OauthRepository
import no.valtario.android.ui.webviews.WebViewActivity
import oauth.OpenIDAuthorizationService
import org.koin.android.ext.android.inject
import java.util.Date

class DevSettingsActivity : BindingActivity<DevSettingsBinding>(), AdapterView.OnItemSelectedListener {

    private val userPreferences: UserPreferences by inject()
    private val oauthRepository: OauthRepository by inject()
    private val openIDAuthorizationService: OpenIDAuthorizationService by inject()
    private val authStateStore: AuthStateStore by inject()
    /**
     * Spinner position that onItemSelected should swallow once; -1 means no callback is pending to
     * skip, so every later selection is acted on.
     */
    private var selectedEnvironmentIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindViews(DevSettingsBinding.inflate(layoutInflater))
        // Fills the balance label from stored preferences right after binding, before any tap; the
        // passed view is not used by that method.
        updateCachedAmountText(views.root)
        views.clearPensionCacheText.setOnClickListener { clearEvtevioCache(it) }
        views.backButton.setOnClickListener { goBack(it) }
        views.setCachedBalanceText.setOnClickListener { showCachedAmountDialog(it) }
        views.resetEpkTooltipText.setOnClickListener { resetEpkTooltip(it) }
        views.clearPayoutCacheText.setOnClickListener { clearCachedUtbetaling(it) }
        views.resetBiometricPromptText.setOnClickListener { resetBiometricPrompt(it) }
        views.invalidateAuthTokensText.setOnClickListener { invalidateOauthTokens(it) }
        views.authLevelApiText.setOnClickListener { checkAuthLevelApi(it) }
        views.authLevelWebviewText.setOnClickListener { openAuthLevelWebView(it) }
        // Writes 0L as the call-back timestamp, with no confirmation shown.
        views.clearCallMeCoolDownText.setOnClickListener { userPreferences.setWeWillCallYouTimestamp(0L) }
        // The exception is uncaught inside the click listener, so it terminates the process.
        views.forceCrashText.setOnClickListener { throw IllegalStateException("Forcing crash from developer settings!") }
        setupEnvironmentSpinner()
    }

    private fun setupEnvironmentSpinner() {
        val data = BuildConfigHelper.getEnvironments().keys.toTypedArray()
        val adapter = ArrayAdapter(this, R.layout.view_dev_environment, data)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        views.environmentSpinner.adapter = adapter
        // Same key array as the adapter data, so an index found here matches the spinner position.
        val environments = BuildConfigHelper.getEnvironments().keys.toTypedArray()
        // An EMPTY selection is shown as PROD; for example, with keys [DEV, TEST, PROD] and
        // nothing chosen yet, the lookup yields index 2.
        val selectedIndex = environments.indexOf(
            if (BuildConfigHelper.getSelectedEnvironment() == Environment.EMPTY)
                Environment.PROD
            else BuildConfigHelper.getSelectedEnvironment()
        )
        selectedEnvironmentIndex = selectedIndex
        // Selection is set before the listener is attached; any callback it still produces is
        // filtered by selectedEnvironmentIndex.
        views.environmentSpinner.setSelection(selectedIndex, false)
        views.environmentSpinner.onItemSelectedListener = this
    }

    private fun checkAuthLevelApi(view: View?) {
        lifecycleScope.launch(Dispatchers.Main) {
            // Both the header lookup and the request run off the main thread; the returned string
            // becomes the dialog message unchanged.
            val authLevel = withContext(Dispatchers.IO) { oauthRepository.getAuthLevel(openIDAuthorizationService.provideAuthorizationHeader()) }
            AlertDialog.Builder(this@DevSettingsActivity, R.style.ValtarioDialog)
                .setMessage(authLevel)
                .setPositiveButton(R.string.generic_ok) { dialogInterface: DialogInterface, which: Int -> dialogInterface.dismiss() }
                .show()
        }
    }


    private fun openAuthLevelWebView(view: View?) {
        // No separator is inserted between the base URL and the path, so the base URL's own ending
        // decides the final address.
        WebViewActivity.start(
            this,
            "Auth Level Check",
            BuildConfigHelper.getEnvironmentUrl() + "api-tools/v1/open/auth-level"
        )
    }

    private fun clearEvtevioCache(view: View?) {
        // Passing null drops the cached balance from preferences.
        userPreferences.setCurrentPensionBalance(null)
        AlertDialog.Builder(this, R.style.ValtarioDialog)
            .setMessage(R.string.developer_settings_evtevio_beholdning_cleared)
            .setPositiveButton(R.string.generic_ok) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
            .show()
    }

    private fun clearCachedUtbetaling(view: View?) {
        userPreferences.setLastRequestedPensionAccount(null)
        DialogHelper.showToast(this, R.string.developer_settings_cached_utbetaling_cleared)
    }

    private fun invalidateOauthTokens(view: View?) {
        // The whole body runs on IO; each UI step below switches to Main first.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                oauthRepository.federatedLogout(openIDAuthorizationService.provideAuthorizationHeader())
                withContext(Dispatchers.Main) {
                    // Read-modify-write: the state is flagged for refresh and then handed back
                    // through the store's setter.
                    val state = authStateStore.authState
                    state.setNeedsTokenRefresh(true)
                    authStateStore.authState = state
                    DialogHelper.showToast(
                        this@DevSettingsActivity,
                        R.string.developer_settings_invalidate_tokens_completed
                    )
                }
            } catch (e: Exception) {
                // Any failure from the logout call lands here, so the refresh flag is left
                // untouched and only a failure toast appears.
                Logger.error(e)
                withContext(Dispatchers.Main) {
                    DialogHelper.showToast(
                        this@DevSettingsActivity,
                        R.string.developer_settings_invalidate_tokens_failed
                    )
                }
            }
        }
    }

    private fun goBack(view: View?) {
        onBackPressed()
    }

    private fun resetBiometricPrompt(view: View?) {
        userPreferences.setHasAskedForBiometricLogin(false)
        DialogHelper.showToast(
            this,
            R.string.developer_settings_user_will_be_asked_for_biometric_login
        )
    }

    private fun resetEpkTooltip(view: View?) {
        userPreferences.setUserHasDismissedEpkTooltip(false)
        Toast.makeText(this, R.string.developer_settings_epk_tooltip_has_been_reset, Toast.LENGTH_LONG).show()
    }

    private fun showCachedAmountDialog(view: View) {
        val inputView = EditText(this)
        // Plain text input, so the digit check happens only when OK is pressed.
        inputView.inputType = EditorInfo.TYPE_CLASS_TEXT
        AlertDialog.Builder(this, R.style.ValtarioDialog)
            .setView(inputView)
            .setPositiveButton(R.string.generic_ok) { dialogInterface: DialogInterface, which: Int ->
                val value = inputView.text.toString()
                // Only non-empty, all-digit input is stored. For example, "1500" becomes 1500.0
                // dated now, while "15.5" or "-3" fails the check and nothing is saved.
                if (value.isNotEmpty() && TextUtils.isDigitsOnly(value)) {
                    userPreferences.setCurrentPensionBalance(
                        CurrentPensionBalance(
                            value.toDouble(),
                            Date(),
                            null
                        )
                    )
                    dialogInterface.dismiss()
                    // Refreshes the label so it shows the newly stored amount.
                    updateCachedAmountText(view)
                }
            }
            .setNegativeButton(R.string.generic_cancel) { dialogInterface: DialogInterface, which: Int ->
                dialogInterface.dismiss()
            }
            .show()
    }

    private fun updateCachedAmountText(view: View?) {
        // Shows 0 when no balance is cached.
        views.setCachedBalanceText.text = resources.getString(
            R.string.developer_settings_set_cached_beholdning,
            userPreferences.currentPensionBalance?.balance ?: 0
        )
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Skip the callback caused by restoring the current environment in setupEnvironmentSpinner
        if (position == selectedEnvironmentIndex) {
            // Clears the marker so a later user pick of this same position is handled normally.
            selectedEnvironmentIndex = -1
            return
        }
        // Spinner items are environment key strings; valueOf maps them to the enum and throws if a
        // key has no matching constant.
        userPreferences.setSelectedEnvironment(
            Environment.valueOf(views.environmentSpinner.selectedItem.toString())
        )
        // Restarts into a fresh flow: logs everything out, keeps preferences so the new
        // environment survives, and exits the process.
        AppNavigationController()
            .resetAllAndStartNewFxOnly(this, logoutAll = true, clearPreferences = false, exitProcess = true)
    }

    /**
     * Required by the listener interface; nothing needs to happen when the selection clears.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
