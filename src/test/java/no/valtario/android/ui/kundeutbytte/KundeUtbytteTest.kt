/*
 * Robolectric tests for the customer-dividend screen. They cover registering, changing and
 * confirming the payout account, giving the dividend away through the slides, and the errors shown
 * when the server refuses. Each test edits the first hovedNett entry of the server's state before
 * opening the screen, then steps through the fragments the screen pushes, found with step(n). It
 * checks both the texts shown and what the server stored or received. The controller from start()
 * is kept where a test recreates the screen to check that a step survives it.
 */
package no.valtario.android.ui.kundeutbytte

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import no.valtario.android.R
import no.valtario.android.await
import no.valtario.android.signIn
import no.valtario.stubs.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KundeUtbytteTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The entry tests edit before opening the screen, and read afterwards for the stored account
     * number and the payout status.
     */
    private val dividend get() = StandInServer.state.getAsJsonObject("konsern").getAsJsonObject("utbytte")
        .getAsJsonObject("hovedNettListe").getAsJsonArray("hovedNett")[0].asJsonObject

    @Before fun setUp() = StandInServer.start()

    @After fun tearDown() {
        StandInServer.stop()
        stopKoin()
    }

    /** As the insurance tab's dividend banner opens it. */
    private fun start() = Robolectric.buildActivity(KundeUtbytteActivity::class.java, Intent(app, KundeUtbytteActivity::class.java)).setup()
    private fun open() = start().get()

    /**
     * Yields the last fragment's view once exactly n fragments exist and that view is attached to
     * the window.
     */
    private fun KundeUtbytteActivity.step(n: Int): View =
        await { supportFragmentManager.fragments.takeIf { it.size == n }?.last()?.view?.takeIf { it.isAttachedToWindow } }

    @Test fun addingThePayoutAccountRefusesAMalformedNumberThenItCanBeChangedAndConfirmed() {
        signIn()
        val screen = open()
        await { screen.requireViewById<TextView>(R.id.txtKUsubtitle).text.toString().takeIf { it.isNotEmpty() } }
        // Once the data has loaded, the subtitle shows the amount "3 200".
        assertEquals(app.getString(R.string.kundeutbytte_amount_desc, "3 200"), screen.requireViewById<TextView>(R.id.txtKUsubtitle).text.toString())

        screen.requireViewById<View>(R.id.btnKUAddAccount).performClick()
        val account = screen.step(1)
        val input = account.requireViewById<EditText>(R.id.inputValue)
        "1234567".forEach { input.text!!.append(it) }
        // Seven digits are too few, so the button stays disabled and Next on the keyboard does not
        // push a second step.
        assertFalse(account.requireViewById<View>(R.id.toolbarTextAction).isEnabled)
        input.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        assertEquals(1, screen.supportFragmentManager.fragments.size)
        "8903".forEach { input.text!!.append(it) }
        // Eleven digits are shown grouped 4-2-5, while the server stores them without spaces.
        assertEquals("1234 56 78903", input.text.toString())
        account.requireViewById<View>(R.id.toolbarTextAction).also { assertTrue(it.isEnabled) }.performClick()

        // The receipt is pushed as the second fragment.
        val receipt = screen.step(2)
        assertEquals(app.getString(R.string.kundeutbytte_accountNumberRegistered), receipt.requireViewById<TextView>(R.id.txtLogutMainHeader).text.toString())
        assertEquals("12345678903", dividend["kontonr"].asString)
        receipt.requireViewById<View>(R.id.btnAction).performClick()
        assertTrue(screen.isFinishing)

        // opened again: the registered account is shown, can be changed, and then confirmed
        val again = open()
        await { again.requireViewById<TextView>(R.id.textAccountNumberStored).text.toString().takeIf { it.isNotEmpty() } }
        again.requireViewById<View>(R.id.btnKUAddAccount).performClick()
        again.step(1).apply {
            "15032012345".forEach { requireViewById<EditText>(R.id.inputValue).text!!.append(it) }
            requireViewById<View>(R.id.toolbarTextAction).performClick()
        }
        // With an account already stored, the same button leads to a change, which the receipt
        // reports as changed.
        assertEquals(app.getString(R.string.kundeutbytte_accountNumberChanged), again.step(2).requireViewById<TextView>(R.id.txtLogutMainHeader).text.toString())
        assertEquals("15032012345", dividend["kontonr"].asString)
        val third = open()
        await { third.requireViewById<TextView>(R.id.textAccountNumberStored).text.toString().takeIf { it.isNotEmpty() } }
        // The confirm button skips input and shows the confirmation at once as the only step. The
        // last request body carries the stored number.
        third.requireViewById<View>(R.id.btnKUAddAccountConfirm).performClick()
        assertEquals(app.getString(R.string.kundeutbytte_accountNumberConfirmed), third.step(1).requireViewById<TextView>(R.id.txtLogutMainHeader).text.toString())
        assertTrue(StandInServer.received.last().endsWith("{\"kontonr\":\"15032012345\"}"))
    }

    /**
     * Waits for the subtitle to be filled and returns the activity, so further calls can be
     * chained on a loaded screen.
     */
    private fun KundeUtbytteActivity.loaded() = apply { await<String> { requireViewById<TextView>(R.id.txtKUsubtitle).text.toString().takeIf { it.isNotEmpty() } } }

    /** Skips the giving-away slides to the last and taps its finish button. */
    private fun KundeUtbytteActivity.finishTheSlides() {
        // The slides are the first step, and the toolbar action moves the pager to index 3.
        val slides = step(1)
        slides.requireViewById<View>(R.id.toolbarTextAction).performClick()
        val pager = slides.requireViewById<ViewPager>(R.id.vpInformationViewer)
        await { pager.currentItem.takeIf { it == 3 } }
        // A ViewPager keeps neighbouring pages as children, so the finish button is taken from
        // whichever child shows it as visible.
        await { (0 until pager.childCount).map { pager.getChildAt(it).findViewById<View>(R.id.btnSlideFinish) }.firstOrNull { it?.visibility == View.VISIBLE } }.performClick()
    }

    /**
     * Waits for the error popup and returns its description text.
     */
    private fun KundeUtbytteActivity.error() = await { findViewById<TextView>(R.id.textErrorPopupDescription) }.text.toString()

    @Test fun givingItAwayShowsTheSlidesThenThanksWithTheAmount() {
        signIn()
        dividend.addProperty("kontonr", "12345678903")
        dividend.getAsJsonObject("kontonrStatus").addProperty("verdi", "3") // status codes the app doesn't know
        dividend.getAsJsonObject("utbetStatus").addProperty("verdi", "X")
        val screen = start()
        screen.get().loaded().requireViewById<View>(R.id.btnKUGiBort).performClick()
        screen.get().step(1)
        screen.recreate() // the phone turned: the slides still give it away, the thank-you keeps its text and closes
        // After recreate the new instance is loaded again, and the slides are finished there.
        screen.get().loaded().finishTheSlides()

        // the slides close, the thank-you takes their place
        await { (screen.get().supportFragmentManager.fragments.singleOrNull() as? SingleActionConfirmationFragment)?.view?.takeIf { it.isAttachedToWindow } }
        // The server records the gift by setting utbetStatus to "G", and the last request it
        // received carries the stored account number.
        assertEquals("G", dividend.getAsJsonObject("utbetStatus")["verdi"].asString)
        assertTrue(StandInServer.received.last().endsWith("{\"kontonr\":\"12345678903\"}"))
        // Recreating at the thank-you step must keep both the header and the text with the amount.
        val thanks = screen.recreate().get().step(1)
        assertEquals(app.getString(R.string.generic_thankyou), thanks.requireViewById<TextView>(R.id.txtLogutMainHeader).text.toString())
        assertEquals(app.getString(R.string.kundeutbytte_thanks_Desc, "3 200"), thanks.requireViewById<TextView>(R.id.txtLogutMainSubheader).text.toString())
        thanks.requireViewById<View>(R.id.btnAction).performClick()
        assertTrue(screen.get().isFinishing)
    }

    @Test fun anAccountNumberOrGiftTheServerRefusesShowsTheErrorNotTheReceipt() {
        signIn()
        dividend.addProperty("kontonr", "12345678903")
        val screen = open().loaded()
        StandInServer.tokens.clear() // the server refuses what follows
        screen.requireViewById<View>(R.id.btnKUAddAccountConfirm).performClick()
        assertEquals(app.getString(R.string.kundeutbytte_error_popup_accoutnumber_error), screen.error())

        // Signing in again restores the tokens so the screen can load. They are then cleared, so
        // the gift is refused as well.
        signIn()
        val again = open().loaded()
        StandInServer.tokens.clear()
        again.requireViewById<View>(R.id.btnKUGiBort).performClick()
        again.finishTheSlides()
        assertEquals(app.getString(R.string.kundeutbytte_error_popup_giveaway_error), again.error())
    }
}
