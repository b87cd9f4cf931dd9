/*
 * Checks the application startup: the Robolectric application is ValtarioApp, its Koin graph holds
 * the expected number of definitions, and every definition resolves. It also checks that AppModule
 * declares no type and qualifier twice. Finally, it checks that a BankIDSessionExpired event on
 * EventBus starts BankIDSessionExpiredActivity as a fresh task. Koin is stopped after each test so
 * the next application can start it again.
 */
package no.valtario.android.app

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import eventbus.EventBus
import events.BankIDSessionExpired
import no.valtario.android.app.ui.BankIDSessionExpiredActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ValtarioAppTest {
    // Robolectric creates a new ValtarioApp (-> startKoin) for every test
    @After fun tearDown() = stopKoin()

    @OptIn(KoinInternalApi::class)
    @Test
    fun onCreateStartsTheWholeGraphAndEveryDefinitionResolves() {
        assertTrue(ApplicationProvider.getApplicationContext<Application>() is ValtarioApp)
        val koin = GlobalContext.get()
        // One definition can sit in the registry under more than one key, so definitions are taken
        // distinct before they are counted.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        assertEquals(57 + 1, definitions.size) // the module's 57 and androidContext's Context
        // Each definition is resolved by its primary type and qualifier. Its toString is the
        // assert message, so a failure names the definition that gave null.
        definitions.forEach { assertNotNull(it.toString(), koin.get<Any>(it.primaryType, it.qualifier)) }
    }

    @Test
    fun theModuleDeclaresEachDefinitionOnce() {
        // throws DefinitionOverrideException when a type and qualifier are declared twice
        koinApplication {
            // This builds a private koinApplication that is not the global one. With override
            // disallowed, a duplicate declaration throws while the modules load, and the
            // application is closed afterwards.
            allowOverride(false)
            modules(AppModule.createModule())
        }.close()
    }

    @Test
    fun bankIdSessionExpiredBringsTheRelogScreenToTheFront() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        var started: Intent? = null
        val deadline = System.currentTimeMillis() + 5_000
        // the app collects the events on a background coroutine: post until it has subscribed
        while (started == null && System.currentTimeMillis() < deadline) {
            EventBus.post(BankIDSessionExpired)
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
            // nextStartedActivity removes the intent it returns, so the loop ends at the first
            // started activity; if nothing starts within five seconds, the !! below fails.
            started = shadowOf(app).nextStartedActivity
        }
        assertEquals(BankIDSessionExpiredActivity::class.java.name, started!!.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started.flags)
    }
}
