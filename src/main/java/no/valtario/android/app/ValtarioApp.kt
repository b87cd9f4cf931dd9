/*
 * Application subclass that prepares process-wide state at startup. onCreate applies the stored
 * locale, picks the backend environment, starts the Koin graph and publishes the singleton. It
 * then installs crash handling, network monitoring, activity lifecycle callbacks and a coroutine
 * that opens a relog screen on BankID session expiry. The environment must be set before
 * startKoin, and injected userPreferences can only be read after it. The class also supplies
 * Coil's image loader, and offers connectivity subscribe and dispose calls that share one stored
 * Disposable.
 */
package no.valtario.android.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.os.Build
import android.util.Log
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.util.CoilUtils
import config.BuildConfigHelper
import app.dispatchers.AppDispatchers
import environment.Environment
import eventbus.EventBus
import events.BankIDSessionExpired
import androidx.multidex.MultiDex
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.intercom.android.sdk.Intercom
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch
import lifecycle.ActivityLifecycleObserver
import locale.LocaleManager
import logging.Logger
import app.navigation.AppNavigationController
import network.NetworkMonitor
import no.valtario.android.BuildConfig
import no.valtario.android.app.ui.BankIDSessionExpiredActivity
import java.util.Locale
import app.pension.UserPreferences
import storage.PreferenceStore
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import okhttp3.OkHttpClient
import org.koin.core.context.startKoin

class ValtarioApp : Application(), CoroutineScope, ImageLoaderFactory {

    /**
     * Resolved lazily by Koin on first access, so it must not be touched before startKoin runs in
     * onCreate.
     */
    private val userPreferences: UserPreferences by inject()
    /**
     * Set by subscribeInternetState and released by disposeInternetSubscription; a new
     * subscription replaces the stored reference.
     */
    private var internetDisposable: Disposable? = null

    /**
     * Supervisor semantics: a failing child coroutine does not cancel the scope or its other
     * children.
     */
    private val job: Job = SupervisorJob()

    companion object {
        // Assigned in onCreate after startKoin; reading it earlier throws
        // UninitializedPropertyAccessException.
        lateinit var instance: ValtarioApp

        fun requireInstance(): ValtarioApp {
            return instance
        }

        fun appContext(): Context = instance.applicationContext

        // Built on each access; only the OS release part comes from the device.
        val userAgent: String
            get() = "ClientApp/5.11 (no.valtario.android; build:40604; Android ${Build.VERSION.RELEASE})"
    }

    private fun setupLocale() {
        LocaleManager.init(this, "nb")
        val prefs = PreferenceStore(
            this,
            BuildConfigHelper.getPrefsMode(),
            "ValtarioPrefs"
        )

        // Get user specified locale. Default to system locale.
        val localeTag =
            prefs.getString("USER_SPECIFIED_APP_LOCALE", "system")

        Logger.info("🇳🇴 Setting app locale: $localeTag")

        // A null, blank or "system" tag falls back to the system locale; a tag such as "en-GB" is
        // parsed with Locale.forLanguageTag.
        if (!localeTag.isNullOrBlank() && localeTag != "system") {
            try {
                LocaleManager.getInstance().setLocale(this, Locale.forLanguageTag(localeTag))
            } catch (ex: Exception) {
                // A failure here is only logged, so startup continues.
                Logger.exception(
                    ex,
                    "Unable to apply user specific locale '${localeTag}'. Defaulting to system."
                )
            }
        } else {
            LocaleManager.getInstance().useSystemLocale(this)
        }
    }

    private fun selectEnvironment() {
        // Release builds always use PROD; other builds read the stored name.
        val selectedEnvironment: Environment = if (BuildConfig.BUILD_TYPE != "release") {
            // Only allow environment to be changed in non-release builds
            val prefs = PreferenceStore(
                this,
                BuildConfigHelper.getPrefsMode(),
                "ValtarioPrefs"
            )

            val environmentKey = "SELECTED_ENVIRONMENT"
            val selectedEnvironmentName = prefs.getString(environmentKey, null)
            // No stored name gives EMPTY; a stored name matching no Environment constant makes
            // valueOf throw IllegalArgumentException.
            selectedEnvironmentName?.let { Environment.valueOf(it) } ?: Environment.EMPTY
        } else {
            Environment.PROD
        }

        // Must run before startKoin so modules created from AppModule see the chosen environment.
        BuildConfigHelper.setEnvironment(selectedEnvironment)
    }

    override fun newImageLoader(): ImageLoader {
        // Coil calls this when it needs its app-wide loader; images go through an OkHttp client
        // with Coil's default disk cache.
        return ImageLoader.Builder(applicationContext)
            .crossfade(true)
            .okHttpClient {
                OkHttpClient.Builder()
                    .cache(CoilUtils.createDefaultCache(applicationContext))
                    .build()
            }
            .build()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed here so secondary dex files are available before onCreate and any class loaded
        // from them.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        setupLocale()

        // Select the environment before initializing the dependency graph
        selectEnvironment()

        // Initialize dependency graph
        startKoin {
            androidContext(this@ValtarioApp)
            modules(AppModule.createModule())
        } // Initialize singleton

        // Companion accessors work only from here on.
        instance = this

        // Users upgrading from pre-OIDC versions still hold a legacy token; force a new login
        if (!userPreferences.isEmpty && userPreferences.valtarioToken.isNotEmpty()) {
            Logger.log("User has upgraded from pre-OIDC and we will force a new login")
            AppNavigationController().resetAllAndStartNewFxOnly(
                applicationContext,
                logoutAll = true
            )
        }

        Intercom.initialize(
            this,
            "YOUR_INTERCOM_API_KEY",
            "YOUR_INTERCOM_APP_ID",
        )

        installCrashHandler()

        initNetworkMonitoring()

        ActivityLifecycleObserver().let {
            registerActivityLifecycleCallbacks(it)
        }

        // Listen for BankIDSessionExpired-events and show a relog screen
        launch {
            (
                EventBus.events
                    .filter { it is BankIDSessionExpired }
            ).conflate().collect {
                Logger.info("💌 BankIDSessionExpired received! Launching relog-screen...")
                val intent =
                    Intent(applicationContext, BankIDSessionExpiredActivity::class.java)
                // NEW_TASK is needed to start an activity from the application context; CLEAR_TASK
                // removes the activities already in that task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                applicationContext.startActivity(intent)
            }
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        // Cancels the supervisor job and with it the event-listening coroutine.
        job.cancel()
    }

    fun installCrashHandler() {
        // Captured first so the new handler can pass each crash on to the previous one after
        // logging it.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            handleUncaughtException(
                previousHandler,
                thread,
                throwable
            )
        }

        // Errors RxJava cannot deliver to a subscriber go to Logger instead of the default
        // handling.
        RxJavaPlugins.setErrorHandler(Logger::error)
    }

    fun subscribeInternetState(activity: Activity?) {
        // Offline mode never subscribes; disposeInternetSubscription makes the same check.
        if (BuildConfigHelper.isOfflineMode()) {
            return
        }
        // Connectivity is observed on the io scheduler and results arrive on the main scheduler,
        // where the offline screen is shown or hidden.
        internetDisposable = ReactiveNetwork.observeNetworkConnectivity(this)
            .subscribeOn(AppDispatchers.ioScheduler)
            .observeOn(AppDispatchers.mainScheduler)
            .map(::isConnected)
            .subscribe(
                { onConnectivityChanged(activity, it) },
                ::onConnectivityError
            )
    }

    fun initNetworkMonitoring() {
        NetworkMonitor.init(this)
    }

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Default

    fun disposeInternetSubscription() {
        if (BuildConfigHelper.isOfflineMode()) {
            return
        }
        Logger.debug("ValtarioApp:: Safely Disposing the internet !!")
        // Disposing only a live, non-null subscription makes repeated calls harmless.
        if (internetDisposable != null && !internetDisposable!!.isDisposed) {
            internetDisposable!!.dispose()
        }
    }

    private fun handleUncaughtException(
        previousHandler: Thread.UncaughtExceptionHandler?,
        thread: Thread,
        throwable: Throwable
    ) {
        Logger.error(throwable)
        previousHandler!!.uncaughtException(thread, throwable)
    }

    private fun isConnected(connectivity: Connectivity): Boolean {
        // Only CONNECTED counts as online; CONNECTING, for example, yields false and shows the
        // offline screen.
        return connectivity.state() == NetworkInfo.State.CONNECTED
    }

    /**
     * The activity may be null; it is passed unchanged to the navigation controller.
     */
    private fun onConnectivityChanged(activity: Activity?, connected: Boolean) {
        if (!connected) {
            Logger.warning("No Internet Detected!!!! on Activity: " + activity?.localClassName)
            AppNavigationController().showOfflineScreen(activity)
        } else {
            Log.e("OFFLINE", "Internet Detected!!!! show online mode : " + activity?.localClassName)
            AppNavigationController().hideOfflineScreen(activity)
        }
    }

    private fun onConnectivityError(throwable: Throwable) {
        Logger.exception(throwable, "Error on internetDisposable!!!!")
    }
}
