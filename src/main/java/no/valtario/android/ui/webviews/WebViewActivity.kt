/*
 * Shows a web page inside the app, with a title bar, a back button and a progress bar that is
 * hidden once a page finishes. The URL and title arrive as intent extras set by the companion's
 * start, with fixed defaults when they are missing. loadURL fetches extra request headers on the
 * IO dispatcher, then loads the page on the main thread with those headers plus the device
 * language. mailto and tel links are handed to other apps, and main-frame load errors show a popup
 * whose retry calls loadURL again. File uploads from the page go through a system chooser, and the
 * page's callback is held in the companion until onActivityResult delivers the chosen file.
 */
package no.valtario.android.ui.webviews

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.ViewTreeObserver
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import analytics.Analytics
import analytics.AnalyticsEvent.Action.LOAD_WEBVIEW
import analytics.AnalyticsEvent.Action.WEBVIEW_ERROR
import analytics.AnalyticsEvent.PensionScreen
import app.ui.binding.ActivityWebviewBinding
import androidx.core.os.bundleOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import no.valtario.android.BindingActivity
import no.valtario.android.R
import oauth.DevicesCsrfService
import org.koin.android.ext.android.inject
import popup.ErrorPopup
import app.util.setAppUserAgent
import app.util.setGone
import app.util.setInvisible
import java.util.Locale

class WebViewActivity : BindingActivity<ActivityWebviewBinding>() {

    companion object WebViewLauncher {
        private const val WEBLINK_ARG = "ARG_WEBLINK"
        private const val WEB_TITLE_ARG = "ARG_WEB_TITLE"
        private const val REQUEST_FILE_CHOOSER = 10000
        /**
         * Holds the page's upload callback from onShowFileChooser until onActivityResult. Because
         * it lives in the companion, every instance of the activity shares it. It is cleared after
         * each delivery, so a callback is answered at most once.
         */
        private var fileCallback: ValueCallback<Array<Uri>>? = null
        val weblinkKey get() = WEBLINK_ARG
        val webTitleKey get() = WEB_TITLE_ARG

        fun setFileCallback(callback: ValueCallback<Array<Uri>>?) {
            fileCallback = callback
        }

        /**
         * The extras are put under the same keys that onCreate reads back.
         */
        fun start(context: Context, strTitle: String, url: String) {
            Logger.info("Got Request to startActivity for NoNav WebView: $url")
            context.startActivity(Intent(
                context,
                WebViewActivity::class.java).putExtras(bundleOf(
                webTitleKey to strTitle,
                weblinkKey to url))
            )
        }
    }

    private val devicesCsrfService: DevicesCsrfService by inject()

    private fun openFileChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        // The request code lets onActivityResult tell this result apart from any other result.
        startActivityForResult(Intent.createChooser(intent, "Velg fil"), REQUEST_FILE_CHOOSER)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_FILE_CHOOSER) {
            // If the chooser is cancelled or returns no data, results stays empty and the callback
            // receives null. Otherwise one picked item, for example a content URI string, is
            // passed back as a one-element array.
            var results = ""
            if (resultCode == RESULT_OK) {
                results = data?.dataString ?: ""
            }
            fileCallback?.onReceiveValue(if (results != "") arrayOf(Uri.parse(results)) else null)
            // Clearing the callback here means a later result cannot reach a callback that has
            // already been answered.
            fileCallback = null
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViews(ActivityWebviewBinding.inflate(
            layoutInflater
        ))

        Analytics.track(PensionScreen.WEBVIEW)

        resetProgress()

        // The default argument covers a missing key, and the elvis covers a missing extras bundle.
        // Either way the title falls back to "Acme", and the URL on the next statement falls back
        // the same way.
        val strTitle: String = intent.extras?.getString(WEB_TITLE_ARG, "Acme") ?: "Acme"
        views.textTitle.text = strTitle
        views.buttonBack.setOnClickListener {
            onBackPressed()
        }

        val urlToLoad: String = intent.extras?.getString(WEBLINK_ARG, "https://www.acme.example/")
            ?: "https://www.acme.example/"

        val webSettings = views.webView.settings
        webSettings.setAppUserAgent()
        webSettings.useWideViewPort = true
        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.builtInZoomControls = false

        views.webView.webViewClient = object : WebViewClient() {
            // Each finished page is scrolled back to its top before the progress bar is hidden.
            override fun onPageFinished(view: WebView?, url: String?) {
                view?.let {
                    it.scrollTo(0, 0)
                }
                hideProgress()
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Failures of sub-resources such as images or scripts are ignored here. A null
                // request still goes on to the popup, because null == false is false.
                if (request?.isForMainFrame == false) return
                Analytics.trackWithParams(
                    WEBVIEW_ERROR,
                    urlToLoad,
                    mapOf("feilkode" to error?.errorCode.toString())
                )
                error?.let {
                    Logger.error(null, it.description.toString())
                }
                ErrorPopup.show(
                    views.root,
                    R.string.webview_error_while_loading_url,
                    R.string.retry_action
                ) {
                    loadURL(urlToLoad)
                }
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                super.onReceivedSslError(view, handler, error)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Logger.d("🌎 Loading $url in ${this@WebViewActivity}")
                // The blank check runs before !!, so the !! cannot throw. Returning true stops the
                // WebView from navigating to the link, even when no app can handle it.
                if (url.isNullOrBlank().not() && url!!.startsWith("mailto:")) {
                    try {
                        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
                    } catch (e: ActivityNotFoundException) {
                        Logger.warning(e, "No app to send $url")
                    }
                    return true
                } else if (url.isNullOrBlank().not() && url!!.startsWith("tel:")) {
                    val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Logger.warning(e, "No app to call $url")
                    }
                    return true
                }
                // Every other URL gets the default handling, which lets the WebView load it
                // itself.
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        views.webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Returning true tells the WebView that the callback will be answered later, in
                // onActivityResult.
                setFileCallback(filePathCallback)
                openFileChooser()
                return true
            }
        }

        // The first load starts only after the clients are set, so its page events reach them.
        loadURL(urlToLoad)

        // Re-layout the web view once after the first layout pass, then stop listening
        views.webView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                views.webView.requestLayout()
                views.webView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    fun hideProgress() {
        views.progressBar.setGone()
    }

    /**
     * The header lookup may block, so it runs on IO inside lifecycleScope, and the coroutine is
     * cancelled when the activity is destroyed. Any exception falls back to an empty map, so the
     * page still loads without those headers.
     */
    fun loadURL(urlToLoad: String) {
        Analytics.trackWithValue(LOAD_WEBVIEW, urlToLoad)
        lifecycleScope.launch(Dispatchers.IO) {
            val headers = try {
                devicesCsrfService.legacyHeaders(this@WebViewActivity)
            } catch (e: Exception) {
                Logger.warning(
                    e,
                    "Failed to get legacy headers for webview. User may be asked to re-authenticate within webview"
                )
                emptyMap<String, String>()
            }
            // WebView must be touched on the main thread.
            withContext(Dispatchers.Main) {
                views.webView.loadUrl(
                    urlToLoad,
                    headers + mapOf("Accept-Language" to Locale.getDefault().language)
                )
            }
        }
    }

    fun resetProgress() {
        views.progressBar.setInvisible()
    }
}
