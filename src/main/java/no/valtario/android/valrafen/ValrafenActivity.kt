/*
 * Shows a paged list of mailbox documents and, when one is tapped, downloads it as a PDF through
 * the system DownloadManager and opens it in an external viewer. A tap builds the download URL,
 * asks for storage permission when needed, and then enqueues an authorized request from a
 * coroutine. At the same time a broadcast receiver is registered that waits for the completion
 * broadcast whose id matches the stored downloadId and then opens the file. The pending URL and
 * filename, downloadId and the receiver are shared mutable state: each new download replaces the
 * receiver, and onDestroy unregisters the last one.
 */
package no.valtario.android.valrafen

import adapters.DocumentListAdapter
import analytics.Analytics
import analytics.AnalyticsEvent.EventCategory
import analytics.AnalyticsEvent.PensionScreen
import android.Manifest
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import config.BuildConfigHelper
import app.ui.binding.ActivityValrafenBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import no.valtario.android.BindingActivity
import no.valtario.android.R
import no.valtario.android.viewmodels.ValrafenViewModel
import oauth.OpenIDAuthorizationService
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sdk.SdkVersion
import app.util.DialogHelper
import app.util.applyBottomInsetsPadding
import app.util.applyTopInsetsPadding

class ValrafenActivity : BindingActivity<ActivityValrafenBinding>() {

    private val viewModel: ValrafenViewModel by viewModel()
    private val authorizationService: OpenIDAuthorizationService by inject()
    /**
     * Holds the id returned by DownloadManager.enqueue for the latest download; the receiver
     * ignores completion broadcasts for any other id.
     */
    private var downloadId = 0L
    /**
     * Set only on the permission-request path, just before the launcher starts, so the launcher
     * callback can read it with the non-null assertion.
     */
    private var requestedDownloadUrl: String? = null
    private var requestedDownloadFilename: String? = null
    /**
     * At most one receiver is kept; downloadPdfFromInternet unregisters the previous one before
     * registering a new one.
     */
    private var downloadReceiver: BroadcastReceiver? = null

    // Starts the download whatever the permission result is
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
        downloadPdfFromInternet(requestedDownloadUrl!!, requestedDownloadFilename!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViews(ActivityValrafenBinding.inflate(layoutInflater))

        Analytics.trackScreen(PensionScreen.MAILBOX)

        // Each list item passes its object id and file name here, and they go straight to
        // downloadDocument.
        val adapter = DocumentListAdapter(views) { earkivObjectId, fileName ->
            downloadDocument(earkivObjectId, fileName)
        }.apply {
            // When the end of pagination is reached with zero items, the loading layout is swapped
            // for the empty layout; while more pages may still load, the loading layout is shown
            // and the empty one hidden.
            addLoadStateListener {
                if (it.source.append.endOfPaginationReached) {
                    if (itemCount == 0) {
                        views.layoutLoading.visibility = View.GONE
                        views.layoutEmptyValrafen.visibility = View.VISIBLE
                    }
                } else {
                    views.layoutLoading.visibility = View.VISIBLE
                    views.layoutEmptyValrafen.visibility = View.GONE
                }
            }
        }
        views.rvDocumentList.adapter = adapter
        // With collectLatest, a newly emitted PagingData cancels the submission of the previous
        // one.
        lifecycleScope.launch {
            viewModel.flow.collectLatest { listData ->
                adapter.submitData(listData)
            }
        }

        views.buttonBack.setOnClickListener(::onCloseClicked)
        views.buttonBackEmpty.setOnClickListener(::onBackClicked)
        views.buttonLoadingBack.setOnClickListener(::onNavigateBackClicked)
        views.root.applyTopInsetsPadding()
        views.root.applyBottomInsetsPadding()
    }

    override fun onDestroy() {
        // Unregisters the last registered receiver so it does not outlive the activity.
        downloadReceiver?.let(::unregisterReceiver)
        super.onDestroy()
    }

    private fun onCloseClicked(view: View) {
        onBackPressed()
    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onNavigateBackClicked(view: View) {
        onBackPressed()
    }

    private fun downloadDocument(objectId: String, filename: String) {
        views.progressBar.visibility = View.VISIBLE
        Analytics.trackEvent(EventCategory.MAILBOX_DOCUMENT)

        if (!hasStoragePermission()) {
            requestedDownloadUrl = BuildConfigHelper.valrafenBaseUrl + objectId
            requestedDownloadFilename = filename
            requestPermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            downloadPdfFromInternet(BuildConfigHelper.valrafenBaseUrl + objectId, filename)
        }
    }

    private fun openPdf(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // The viewer app needs read access to the content URI that DownloadManager returns for
            // the finished file.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            setDataAndType(uri, "application/pdf")
        }
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(applicationContext, R.string.valrafen_document_not_available, Toast.LENGTH_SHORT).show()
        }
    }

    private fun downloadPdfFromInternet(uri: String, filename: String) {
        lifecycleScope.launch {
            try {
                // The authorization header is fetched on the IO dispatcher before the request is
                // built. Any exception from parsing, fetching the header, setting the destination
                // or enqueuing is logged and shown as a dialog, and then nothing is enqueued.
                DownloadManager.Request(Uri.parse(uri))
                    .addRequestHeader(HEADER_ACCEPT, "application/pdf")
                    .addRequestHeader(HEADER_APPLICATION, "INTERNETT")
                    .addRequestHeader(
                        HEADER_AUTHORIZATION,
                        withContext(Dispatchers.IO) { authorizationService.provideAuthorizationHeader() }
                    )
                    .setTitle(filename)
                    .setAllowedOverMetered(true)
                    .setAllowedOverRoaming(true)
                    .setAllowedNetworkTypes(
                        DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE
                    )
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
                    .setMimeType("*/*")
                    .run {
                        val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
                        // The stored id is what the receiver later compares against
                        // EXTRA_DOWNLOAD_ID.
                        downloadId = downloadManager.enqueue(this)
                        Toast.makeText(applicationContext, R.string.valrafen_loading_document, Toast.LENGTH_LONG).show()
                    }
            } catch (e: Exception) {
                Logger.logError(e)
                DialogHelper.showMessage(this@ValrafenActivity, R.string.valrafen_document_not_available)
            }
        }

        // This part runs right away without waiting for the launched coroutine, so the receiver is
        // in place before the request is enqueued.
        this.downloadReceiver?.let(::unregisterReceiver)
        val downloadReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A broadcast without the extra yields -1, and that value is then compared with
                // downloadId like any other id.
                val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                if (id != null && id == downloadId) {
                    val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
                    // Returns null when no downloaded file is available, for example after a
                    // failed download; in that case nothing is opened.
                    val uri = downloadManager.getUriForDownloadedFile(id)
                    if (uri != null) {
                        openPdf(uri)
                    }
                }
            }
        }
        registerReceiver(
            downloadReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
        this.downloadReceiver = downloadReceiver
    }

    /**
     * On scoped-storage versions this returns true without any check. On older versions it checks
     * WRITE_EXTERNAL_STORAGE.
     */
    private fun hasStoragePermission() = if (SdkVersion.isScopedStorage()) {
        true
    } else {
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    companion object {
        private val TAG = ValrafenActivity::class.simpleName!!
        /**
         * Header names that downloadPdfFromInternet adds to every download request.
         */
        private const val HEADER_ACCEPT = "Accept"
        private const val HEADER_APPLICATION = "Applikasjon"
        private const val HEADER_AUTHORIZATION = "Authorization"
    }
}
