/*
 * Handles screen routing and app reset. It starts the login, PIN and landing activities through
 * intents, adds fragments to the parent container, and shows or removes one offline dialog. The
 * offline dialog is kept in a companion field that every controller instance shares, so activity
 * and permission results reach it only after showOfflineScreen has added it and while it is
 * visible. A reset runs on the main dispatcher: it can revoke the access token, then clears
 * preferences, session, caches and cookies, logs out the auth state and restarts at the landing
 * screen as a new task.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.webkit.CookieManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.pension.CountdownPreferences
import app.pension.UserPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import no.valtario.android.R
import no.valtario.android.api.norskpensjon.NorskEvtevioService
import no.valtario.android.api.poliser.AccountDetailsService
import no.valtario.android.api.poliser.CachedPoliserService
import no.valtario.android.app.ui.BaseLoginActivity
import no.valtario.android.app.ui.LandingActivity
import no.valtario.android.profile.PINCodeChangeActivity
import no.valtario.android.ui.errorAndWarnings.OfflineScreenDialog
import no.valtario.android.ui.forsikring.travelInsurance.TravelCardActivity
import no.valtario.android.ui.kundeutbytte.ConfirmType
import no.valtario.android.ui.kundeutbytte.ScrollingFragmentWithFinish
import no.valtario.android.ui.kundeutbytte.SingleActionConfirmationFragment
import no.valtario.android.ui.login.LoginOIDCActivity
import no.valtario.android.ui.login.PinLoginActivity
import no.valtario.android.ui.singleInput.CommonSingleInputFragment
import no.valtario.android.ui.singleInput.SingleInputFragment
import analytics.Analytics
import analytics.AnalyticsEvent
import logging.Logger
import model.SingleInputModel
import app.util.DialogCallback
import app.util.DialogHelper
import oauth.OpenIDAuthorizationService
import session.SessionStore
import app.pension.AuthStateStore

/**
 * Koin resolves each service lazily on first access, so a missing definition only fails when a
 * method that uses it runs, such as a reset.
 */
class AppNavigationController : KoinComponent, CoroutineScope {
    private val userPreferences: UserPreferences by inject()
    private val sessionStore: SessionStore by inject()
    private val norskEvtevioService: NorskEvtevioService by inject()
    private val cachedPoliserService: CachedPoliserService by inject()
    private val accountDetailsService: AccountDetailsService by inject()
    private val authStateStore: AuthStateStore by inject()
    private val authorizationService: OpenIDAuthorizationService by inject()

    companion object {
        // This is assigned only when a new dialog is actually added, so it can still refer to a
        // dialog that was later removed. The forwarding methods check isVisible before using it.
        private var offlineScreenDialog: OfflineScreenDialog? = null
    }

    /**
     * The Main dispatcher lets reset coroutines start activities and touch WebView cookies. The
     * context has no Job, so launched work is not tied to any lifecycle and is not cancelled with
     * it.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * The PinLoginActivity intent carries the finishQuietly extra and FLAG_ACTIVITY_NEW_TASK, so a
     * non-activity context such as the application context can start it.
     */
    fun openPinLogin(context: Context, finishQuietly: Boolean) {
        var intent: Intent? = null
        context.let {
            intent = Intent(it, PinLoginActivity::class.java)
            intent?.putExtra(PinLoginActivity.finishQuietlyKey, finishQuietly)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent =
                Intent(
                    context,
                    PinLoginActivity::class.java,
                )
            intent?.putExtra(PinLoginActivity.finishQuietlyKey, finishQuietly)
        }
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        context.startActivity(intent)
    }

    fun navigateToLogin(context: Context, startAsTaskRoot: Boolean, isBankIdAuthentication: Boolean) {
        val intent = Intent(context, LoginOIDCActivity::class.java)
        // With startAsTaskRoot, CLEAR_TASK together with NEW_TASK removes the current task's
        // activities, so the login screen has nothing behind it to go back to.
        if (startAsTaskRoot) {
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    fun forwardActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Results are passed on only while the dialog is showing. A hidden dialog, or one that was
        // never created, gets nothing.
        if (offlineScreenDialog?.isVisible == true) {
            offlineScreenDialog?.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun forwardPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        if (offlineScreenDialog?.isVisible == true) {
            offlineScreenDialog?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Only an AppCompatActivity is handled; null and other activities do nothing. If the offline
     * tag already exists, that fragment is shown again instead of adding a second one. The new
     * dialog is then discarded and the companion field keeps its earlier value.
     */
    fun showOfflineScreen(activity: Activity?) {
        try {
            if (activity is AppCompatActivity) {
                if (activity is BaseLoginActivity ||
                    activity is LandingActivity ||
                    (activity is TravelCardActivity && activity.isOfflineType)
                ) {
                    return
                }
                val offlineScreenDialog = OfflineScreenDialog()
                // The dialog is not cancellable, so the back button cannot dismiss it;
                // hideOfflineScreen removes it.
                offlineScreenDialog.setCancelable(false)

                activity.supportFragmentManager.also { fragmentManager ->
                    val fragment =
                        fragmentManager.findFragmentByTag(OfflineModeTags.offline)
                    if (fragment == null) {
                        AppNavigationController.offlineScreenDialog = offlineScreenDialog
                        fragmentManager.beginTransaction().add(
                            offlineScreenDialog,
                            OfflineModeTags.offline,
                        ).commit()
                    } else {
                        fragmentManager.beginTransaction().show(fragment).commit()
                    }
                }
            }
        } catch (exception: NullPointerException) {
            Logger.error("Error while showing offlineMode!")
        }
    }

    /**
     * The tagged fragment is removed only if it is an OfflineScreenDialog and visible. The
     * exclusions differ from showOfflineScreen: LandingActivity is not skipped here.
     */
    fun hideOfflineScreen(activity: Activity?) {
        if (activity is TravelCardActivity && activity.isOfflineType) {
            return
        }
        if (activity !is BaseLoginActivity &&
            activity is AppCompatActivity
        ) {
            activity.supportFragmentManager.findFragmentByTag(OfflineModeTags.offline).let {
                if (it is OfflineScreenDialog && it.isVisible) {
                    activity.supportFragmentManager.beginTransaction()
                        .remove(it)
                        .commit()
                }
            }
        }
    }

    fun showScrollingFragment(
        activity: FragmentActivity,
        actionWhenCloseFx: () -> Unit,
    ) {
        // When finished, the scrolling fragment is closed first and only then does the caller's
        // action run.
        AppNavigator(activity).showFragment(
            ScrollingFragmentWithFinish.create {
                AppNavigator(activity).closeScrollingFragment()
                actionWhenCloseFx()
            },
            addToBackStack = true,
            tag = "FRAGMENT_SCORLLING_FRAGMENT",
            addWithAnimation = false,
            containerId = R.id.parent_container,
        )
    }

    fun showSingleActionConfirmation(
        activity: FragmentActivity,
        singleConfirmationType: ConfirmType,
        actionWhenCloseFx: () -> Unit = {},
        strExtras: String = "",
    ) {
        // The order is the reverse of the scrolling fragment: the caller's action runs before the
        // confirmation is closed. The tag includes the ConfirmType's string form, so each type
        // gets its own tag.
        AppNavigator(activity).showFragment(
            SingleActionConfirmationFragment.create(
                singleConfirmationType,
                {
                    actionWhenCloseFx()
                    AppNavigator(activity).closeConfirmation()
                },
                strExtras,
            ),
            addToBackStack = true,
            tag = "FRAGMENT_$singleConfirmationType",
            addWithAnimation = false,
            containerId = R.id.parent_container,
        )
    }

    /**
     * Nothing happens when activity is null. The fragment is added on top of the container rather
     * than replacing it, and the back-stack entry is named by tag, so popping it reveals the
     * screen underneath.
     */
    fun showSingleInput(
        activity: AppCompatActivity?,
        singleInputModel: SingleInputModel,
        animate: Boolean = true,
        tag: String = OfflineModeTags.showSingleInput,
        containerId: Int = R.id.parent_container,
        callback: SingleInputFragment.InputCallback? = null,
    ) {
        val fragment = CommonSingleInputFragment.create(singleInputModel, callback)
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            if (animate) {
                // The four animations are the enter and exit for the add, and pop_enter and
                // pop_exit for when back is pressed.
                this.setCustomAnimations(
                    R.anim.enter,
                    R.anim.exit,
                    R.anim.pop_enter,
                    R.anim.pop_exit,
                )
            }

            this.add(containerId, fragment)
            addToBackStack(tag)
            commit()
        }
    }

    fun openPinCodeChange(activity: Activity?) {
        // A null activity makes this a no-op.
        activity?.let {
            it.startActivity(Intent(it, PINCodeChangeActivity::class.java))
        }
    }

    fun showResetAppDialog(
        activity: Activity,
        logoutAll: Boolean,
        forgotPassword: Boolean = true,
        exitProcess: Boolean = false,
    ) {
        // forgotPassword chooses between two sets of title, description and confirm label. The
        // cancel label is the same for both.
        val title =
            if (forgotPassword) {
                activity.getString(R.string.titleForgetPassword)
            } else {
                activity.getString(R.string.resetTitle)
            }
        val description =
            if (forgotPassword) {
                activity.getString(R.string.descForgetPassword)
            } else {
                activity.getString(R.string.resetDesc)
            }
        val confirmText =
            if (forgotPassword) {
                activity.getString(R.string.generic_confirm)
            } else {
                activity.getString(R.string.profile_reset_app)
            }
        DialogHelper.createConfirmDialog(
            activity,
            title,
            description,
            confirmText,
            activity.getString(R.string.generic_cancel),
            object : DialogCallback {
                override fun onCancel() {}

                // Confirming logs the analytics event and then resets with clearPreferences and
                // revokeToken left at their defaults, which are both true.
                override fun onConfirm() {
                    Analytics.trackEvent(AnalyticsEvent.EventCategory.RESET_APP)
                    resetAllAndStartNewFxOnly(activity, logoutAll, exitProcess = exitProcess)
                }
            },
        ).apply {
            setCancelable(true)
            show()
            // The message view is looked up after show(), because the dialog's content views are
            // created when it is shown. The null-safe call leaves the spacing unchanged if the
            // view is missing.
            findViewById<TextView>(android.R.id.message)?.setLineSpacing(
                0f,
                1.5f,
            )
        }
    }

    fun resetAllAndStartNewFxOnly(
        context: Context,
        logoutAll: Boolean,
        clearPreferences: Boolean = true,
        exitProcess: Boolean = false,
        revokeToken: Boolean = true,
    ) {
        // The method returns at once; the reset work runs in a coroutine on the main thread.
        launch {
            if (revokeToken) {
                // If there is no access token, revocation is skipped. A revoke failure is recorded
                // and logged, but the reset still continues, so local data is cleared even when
                // the server call fails.
                authStateStore.authState.accessToken?.let { accessToken ->
                    try {
                        authorizationService.revokeToken(accessToken)
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().run {
                            recordException(e)
                        }
                        Logger.error(e, "Failed to revoke accessToken")
                    }
                }
            }
            // With clearPreferences false, the user and countdown preferences are kept, while the
            // session, caches and cookies below are still cleared.
            if (clearPreferences) {
                userPreferences.clear()
                CountdownPreferences(context).clear()
            }

            // All local state is cleared before the landing activity is started, so the landing
            // screen starts from an empty session.
            sessionStore.clearSession()
            norskEvtevioService.clearCache()
            cachedPoliserService.resetCache()
            accountDetailsService.clearCache()
            // The null callback means the result of removing cookies is not observed.
            CookieManager.getInstance().removeAllCookies(null)
            authStateStore.logout(logoutAll)

            val intent = Intent(context, LandingActivity::class.java)
            // CLEAR_TASK together with NEW_TASK makes the landing screen the only activity,
            // dropping any signed-in screens behind it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
            // When exitProcess is true, the process ends with status 0 right after startActivity
            // returns.
            if (exitProcess) Runtime.getRuntime().exit(0)
        }
    }
}
