package no.valtario.android.evtevio.fremtid

import androidx.appcompat.app.AppCompatActivity

/**
 * PLACEHOLDER, compile only: the pension tab opens the forecast screen, which issue 11 brings in
 * (FremtidActivity.kt, still on the not-yet-compiling list). Delete this file then.
 */
class FremtidActivity : AppCompatActivity()
