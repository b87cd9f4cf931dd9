package no.valtario.android

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import no.valtario.stubs.StandInServer
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The README's start command: starts the stand-ins for the app's servers (stubs/server), then the
 * app under Robolectric as Android would (the Application, then the launcher activity from the
 * manifest), follows the activities it starts, and prints which activity is in front and the texts
 * its screen shows.
 * Not a test of its own (surefire's default run leaves it out); run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Before fun startStandIns() = StandInServer.start()

    @After fun tearDown() {
        stopKoin()
        StandInServer.stop()
    }

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // every phone has an ANDROID_ID (the web page's legacy headers register it); Robolectric has none
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "start-app-device")
        // The manifest's launcher activity, found the way a home screen finds it; null when the
        // package declares none.
        var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
        var front: Activity? = null
        // Follows at most five hops, so a screen that keeps starting screens cannot loop forever.
        // Once a screen starts nothing, the remaining rounds are skipped.
        repeat(5) {
            if (intent == null) return@repeat
            // buildActivity needs the class, and the intent only names it.
            val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            front = Robolectric.buildActivity(activityClass, intent).setup().get()
            // Runs work the screen posted during setup, such as a deferred startActivity, before
            // looking for what it started.
            ShadowLooper.idleMainLooper()
            // A screen can start the next one itself or through the application context, so both
            // are checked, the activity first.
            intent = shadowOf(front).nextStartedActivity ?: shadowOf(context).nextStartedActivity
            intent?.let { println("${front!!.javaClass.simpleName} started ${it.component?.className}") }
        }
        // Throws if no launcher activity was found, because front is then still null.
        println("In front: ${front!!.javaClass.name}${if (front.isFinishing) " (finishing)" else ""}")
        println("Screen:")
        texts(front.window.decorView).forEach { println("  $it") }
    }

    /**
     * Invisible subtrees add nothing. Compose hosts hold no TextViews, so their texts come from
     * the semantics tree instead.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The unmerged tree lists each text node separately rather than joining a clickable row's
     * texts into one.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { texts(it) }
}
