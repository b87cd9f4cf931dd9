/*
 * Puts the app's own user-agent string in front of the WebView's existing one.
 */
package app.util

import android.webkit.WebSettings
import no.valtario.android.app.ValtarioApp

fun WebSettings.setAppUserAgent() {
    userAgentString = "${ValtarioApp.userAgent} $userAgentString"
}
