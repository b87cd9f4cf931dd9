/*
 * Robolectric tests for the travel-card list and for the add-travel-card, add-travel-insurance and
 * receipt screens. The add flows show one fragment per step and keep earlier steps in the fragment
 * manager. step(n) therefore waits until n fragments exist and the last one's view is attached,
 * and answer, confirm and choose then type and press as a user would. Results are checked against
 * the server's shared state, its received requests and the intents each screen starts, all read
 * through Robolectric shadows. Tests keep an activity controller where they must pause, restart or
 * recreate a screen.
 */
package no.valtario.android.ui.forsikring.travelInsurance

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.os.Parcel
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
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
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TravelJobsTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The konsern object of the server's shared state. Tests read its reisekort array to see which
     * cards and links the screens created.
     */
    private val konsern get() = StandInServer.state.getAsJsonObject("konsern")

    @Before fun setUp() = StandInServer.start()

    @After fun tearDown() {
        StandInServer.stop()
        stopKoin()
    }

    /** As TravelInsuranceDetailActivity opens the cards of its policy. */
    private fun travelCards() = Robolectric.buildActivity(TravelCardActivity::class.java, Intent(app, TravelCardActivity::class.java)
        .putExtra(TravelCardActivity.ARG_FORSIKRING_NUMBER_TRAVELCARD, "83456789")
        .putExtra(TravelCardActivity.ARG_HEADER_NAME_TRAVELCARD, "Reise Pluss")
        .putExtra(TravelCardActivity.ARG_RISIKO_NUMBER_TRAVELCARD, "1")).setup()

    /** The view of the [n]th step (single input or relationship fragment) once it is shown. */
    private fun FragmentActivity.step(n: Int): View =
        await { supportFragmentManager.fragments.takeIf { it.size == n }?.last()?.view?.takeIf { it.isAttachedToWindow } }

    /** Types [text] key by key into the step's input and confirms it as the user would (the button must be enabled). */
    private fun View.answer(text: String) {
        // Appending one character at a time lets the input's watchers react to each key as real
        // typing would. This is what exercises the spaced formatting and the enabling of the
        // button.
        val input = requireViewById<EditText>(R.id.inputValue)
        text.forEach { input.text!!.append(it) }
        confirm()
    }

    private fun View.confirm() {
        val next = requireViewById<TextView>(R.id.toolbarTextAction)
        // performClick runs the listener even on a disabled view, so this assert is what proves a
        // user could have pressed the button.
        assertTrue(next.isEnabled)
        next.performClick()
    }

    private fun View.choose(relationship: Int) {
        // relationship is the id of one of the relationship options; that option is pressed before
        // the step is confirmed.
        requireViewById<View>(relationship).performClick()
        confirm()
    }

    @Test fun travelCardsOfThePolicyShowTheCaretakerInfoShareAsJpegsAndOpenAddCard() {
        signIn()
        val screen = travelCards().get()
        val list = screen.requireViewById<RecyclerView>(R.id.rvAllTravelCards)
        // The list is filled from the two cards in the server data.
        await { list.adapter!!.itemCount.takeIf { it == 2 } }
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.exportTravelCards).visibility)

        val info = screen.requireViewById<TextView>(R.id.txtInformationFull)
        screen.requireViewById<View>(R.id.txtInformationTitle).performClick()
        // Tapping the title expands the information text. Idling the looper for 100 ms lets the
        // posted work run before maxLines is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(30, info.maxLines)

        // An extra activity that accepts ACTION_SEND_MULTIPLE with image/jpeg is registered, so
        // the package manager has a target to resolve the share to.
        val share = ComponentName("com.example.share", "com.example.share.Share")
        shadowOf(app.packageManager).addActivityIfNotPresent(share)
        shadowOf(app.packageManager).addIntentFilterForActivity(share, IntentFilter(Intent.ACTION_SEND_MULTIPLE).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/jpeg") })
        screen.requireViewById<View>(R.id.exportTravelCards).performClick()
        // The started intent is the share chooser, and the actual send intent travels inside it as
        // EXTRA_INTENT.
        val chooser = shadowOf(screen).nextStartedActivity
        // the system parcels the intent on its way to the other app
        val parcel = Parcel.obtain().apply { chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.writeToParcel(this, 0); setDataPosition(0) }
        // Reading the intent back from the parcel checks that the list of URIs survives that trip.
        val sent = Intent.CREATOR.createFromParcel(parcel)
        val uris = sent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Two content URIs are shared, both from the app's provider authority.
        assertEquals(listOf("no.valtario.android.provider", "no.valtario.android.provider"), uris.map { it.authority })
        // One of the written images is read back from the app's documents directory. Its first two
        // bytes must be the JPEG start-of-image marker 0xFF 0xD8.
        val jpeg = File(screen.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "2_reisekort_Ola Nordmann.jpg").readBytes()
        assertEquals(listOf(0xFF.toByte(), 0xD8.toByte()), jpeg.take(2))

        screen.requireViewById<View>(R.id.btnAddTravelCard).performClick()
        assertEquals(AddTravelCardActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test fun addTravelCardTakesNamePersonalNumberAndRelationshipThenTheListShowsTheNewCard() {
        signIn()
        val cards = travelCards()
        cards.get().requireViewById<View>(R.id.btnAddTravelCard).performClick()
        // The add screen is built from the intent the list started.
        val add = Robolectric.buildActivity(AddTravelCardActivity::class.java, shadowOf(cards.get()).nextStartedActivity).setup().get()
        // The list is paused and stopped so that restarting it later runs its resume path again,
        // which is where the new card should appear.
        cards.pause().stop()

        add.step(1).answer("Nora")
        add.step(2).answer("Nordmann")
        val personalNumber = add.step(3)
        val input = personalNumber.requireViewById<EditText>(R.id.inputValue)
        "01011".forEach { input.text!!.append(it) }
        // Five digits do not make a full personal number, so the button stays disabled.
        assertFalse(personalNumber.requireViewById<View>(R.id.toolbarTextAction).isEnabled)
        // Pressing Next on the keyboard with an incomplete number shows the error and does not
        // advance, so three fragments remain.
        input.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        assertEquals(app.getString(R.string.invalid_norwegian_personal_number), personalNumber.requireViewById<TextView>(R.id.textError).text.toString())
        assertEquals(3, add.supportFragmentManager.fragments.size)
        "012384".forEach { input.text!!.append(it) }
        // Eleven digits in all, shown with a space after the sixth: "01011" followed by "012384"
        // becomes "010110 12384".
        assertEquals("010110 12384", input.text.toString())
        personalNumber.confirm()
        add.step(4).choose(R.id.textRelationshipChild)

        // Confirming the relationship sends the card to the server, opens the receipt and finishes
        // the add screen.
        val receipt = await { shadowOf(add).nextStartedActivity }
        assertEquals(TravelInsuranceAddedActivity::class.java.name, receipt.component!!.className)
        assertTrue(add.isFinishing)
        // The new card is the last entry of reisekort. Its name joins first and last name with a
        // space, and partRef holds the digits without the display space.
        val relation = konsern.getAsJsonArray("reisekort").last().asJsonObject
        assertEquals("Nora Nordmann", relation["navn"].asString)
        assertEquals("01011012384", relation["partRef"].asString)

        // Restarting the list reloads it, now with three cards.
        cards.restart().start().resume()
        await { cards.get().requireViewById<RecyclerView>(R.id.rvAllTravelCards).adapter!!.itemCount.takeIf { it == 3 } }
    }

    @Test fun addTravelCardWithAPersonalNumberTheServerRefusesShowsTheError() {
        signIn()
        // Built without any extras.
        val add = Robolectric.buildActivity(AddTravelCardActivity::class.java).setup().get()
        add.step(1).answer("Ola")
        add.step(2).answer("Nordmann")
        add.step(3).answer("01011012345") // control digits wrong
        add.step(4).choose(R.id.textRelationshipSpouse)
        // The refusal shows an error popup. The screen stays open and no card is added, so
        // reisekort keeps its two entries.
        await { add.findViewById<TextView>(R.id.textErrorPopupDescription) }
        assertEquals(app.getString(R.string.add_travel_card_error_description), add.requireViewById<TextView>(R.id.textErrorPopupDescription).text.toString())
        assertFalse(add.isFinishing)
        assertEquals(2, konsern.getAsJsonArray("reisekort").size())
    }

    /** As the insurance tab's add sheet opens it. */
    private fun addTravelInsurance(): AddTravelInsuranceActivity = adding().get()

    /**
     * start(app) fires its intent from the application context. The test takes that intent from
     * the application's shadow and builds the activity from it, so the activity gets exactly what
     * start put in. The controller is returned for tests that recreate the screen.
     */
    private fun adding() = AddTravelInsuranceActivity.start(app).let {
        Robolectric.buildActivity(AddTravelInsuranceActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    private fun AddTravelInsuranceActivity.receipt(): Intent =
        await { shadowOf(this).nextStartedActivity }.also {
            assertEquals(TravelInsuranceAddedActivity::class.java.name, it.component!!.className)
            assertTrue(isFinishing)
        }

    @Test fun addTravelInsuranceByMembershipOrEmployerConfirmsTheFirmTheServerNames() {
        signIn()
        val membership = addTravelInsurance()
        membership.requireViewById<View>(R.id.buttonWithMembership).performClick()
        val number = membership.step(1)
        // Eight digits are enough to enable the button, but this number is refused after
        // confirming. The error is therefore awaited, and the field is found emptied.
        number.answer("12345678")
        await { number.requireViewById<TextView>(R.id.textError).text.toString().takeIf { it == app.getString(R.string.invalid_insurance_number) } }
        assertEquals("", number.requireViewById<EditText>(R.id.inputValue).text.toString())
        // This number is accepted, and the confirmation step then names the organisation the
        // server returned for it.
        number.answer("94567890")
        val confirm = membership.step(2)
        assertEquals(app.getString(R.string.add_travel_insurance_organization_confirmation_desc_1, "Norsk Turistforening"),
            confirm.requireViewById<TextView>(R.id.textDescription1).text.toString())
        confirm.confirm()
        membership.receipt()

        val employer = addTravelInsurance()
        employer.requireViewById<View>(R.id.buttonWithEmployer).performClick()
        val employerNumber = employer.step(1)
        // Next on an empty field shows the same invalid-number error immediately.
        employerNumber.requireViewById<EditText>(R.id.inputValue).onEditorAction(EditorInfo.IME_ACTION_NEXT) // nothing typed
        assertEquals(app.getString(R.string.invalid_insurance_number), employerNumber.requireViewById<TextView>(R.id.textError).text.toString())
        employerNumber.answer("91234567")
        val employerConfirm = employer.step(2)
        assertEquals(app.getString(R.string.add_travel_insurance_organization_confirmation_desc_1, "Fjordkraft Bygg AS"),
            employerConfirm.requireViewById<TextView>(R.id.textDescription1).text.toString())
        employerConfirm.confirm()
        employer.receipt()
        val linked = konsern.getAsJsonArray("reisekort").map { it.asJsonObject["forsikringsnummer"].asString }
        // The first two entries are the cards already in the server data. The two linked policy
        // numbers follow in the order they were added.
        assertEquals(listOf("94567890", "91234567"), linked.drop(2))
    }

    /** A finger's tap at the centre of [view], dispatched to the window as the system does. */
    private fun FragmentActivity.tap(view: View) {
        // The position is taken in window coordinates and the centre is computed from the view's
        // size. Dispatching DOWN then UP to the decor view sends the tap through normal
        // hit-testing, so unlike performClick the view actually on top at that point receives it.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0))
        }
        // Idling runs whatever the touch posted to the main looper, such as the click handling.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test fun aStepCoversTheChoicesAndTakesTheTapsOnItsField() {
        signIn()
        // In touch mode a tapped EditText takes focus, which the check below depends on.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val add = addTravelInsurance()
        add.tap(add.requireViewById(R.id.buttonWithMembership))
        val input = add.step(1).requireViewById<EditText>(R.id.inputValue)
        // A tap at the field's centre reaches the field and not the choice buttons behind the
        // step. The field gains focus, and no second step is pushed.
        add.tap(input)
        assertTrue(input.isFocused)
        assertEquals(1, add.supportFragmentManager.fragments.size)

        add.onBackPressedDispatcher.onBackPressed()
        // Back removes the step and leaves no fragments.
        await { add.supportFragmentManager.fragments.takeIf { it.isEmpty() } }
        add.tap(add.requireViewById(R.id.buttonWithFamilyMember))
        // The family-member path shows "1/5" on its first step.
        assertEquals("1/5", add.step(1).requireViewById<TextView>(R.id.textSection).text.toString())
    }

    @Test fun addTravelInsuranceThroughAFamilyMemberInFiveSteps() {
        signIn()
        val add = addTravelInsurance()
        add.requireViewById<View>(R.id.buttonWithFamilyMember).performClick()
        add.step(1).answer("Kari")
        add.step(2).answer("Hansen")
        add.step(3).answer("15038512363")
        add.step(4).choose(R.id.textRelationshipGuardian)
        // The fifth step needs only confirming.
        add.step(5).confirm()
        add.receipt()
        // The link made by the family-member path stores the full name, and the personal number as
        // partRef.
        val link = konsern.getAsJsonArray("reisekort").last().asJsonObject
        assertEquals("Kari Hansen", link["navn"].asString)
        assertEquals("15038512363", link["partRef"].asString)
    }

    @Test fun theRelationshipStepKeepsItsTitleAndOptionsWhenThePhoneTurns() {
        signIn()
        // The controller is kept so the activity can be recreated.
        val add = adding()
        add.get().requireViewById<View>(R.id.buttonWithFamilyMember).performClick()
        add.get().step(1).answer("Kari")
        add.get().step(2).answer("Hansen")
        add.get().step(3).answer("15038512363")
        add.get().step(4)
        // recreate() rebuilds the activity as a rotation would. The restored fourth step must
        // still show its title, its "4/5" position and the guardian option.
        val step = add.recreate().get().step(4)
        assertEquals(app.getString(R.string.add_travel_insurance), step.requireViewById<TextView>(R.id.toolbarTextTitle).text.toString())
        assertEquals("4/5", step.requireViewById<TextView>(R.id.textSection).text.toString())
        assertEquals(View.VISIBLE, step.requireViewById<View>(R.id.textRelationshipGuardian).visibility)
    }

    @Test fun travelInsuranceAddedShowsTheReceiptRenewsTheServersCacheAndFinishes() {
        signIn()
        // start(app) fires from the application context, and the intent is picked up from the
        // application's shadow.
        TravelInsuranceAddedActivity.start(app, app.getString(R.string.travel_card_added))
        val receipt = Robolectric.buildActivity(TravelInsuranceAddedActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(app.getString(R.string.travel_card_added), receipt.requireViewById<TextView>(R.id.txtLogutMainHeader).text.toString())
        // Opening the receipt makes a GET request to the renew endpoint, and the test waits until
        // the server has received it.
        await { StandInServer.received.firstOrNull { it.startsWith("GET /ip-web/forsikringer/renew") } }
        receipt.requireViewById<View>(R.id.btnAction).performClick()
        assertTrue(receipt.isFinishing)
    }

    @Test fun travelInsuranceAddedWhileOfflineKeepsTheReceipt() {
        signIn()
        // The server is stopped before the receipt opens, so the receipt's request cannot reach
        // it.
        StandInServer.stop()
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Uncaught exceptions from any thread are collected instead of ending the run, so a crash
        // on a background thread shows up as an entry.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        TravelInsuranceAddedActivity.start(app, app.getString(R.string.travel_card_added))
        Robolectric.buildActivity(TravelInsuranceAddedActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // One real second lets background work finish. The original handler is put back before the
        // assertion, so it is restored whether or not the assertion fails.
        Thread.sleep(1000)
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(emptyList<Throwable>(), crashes)
    }
}
