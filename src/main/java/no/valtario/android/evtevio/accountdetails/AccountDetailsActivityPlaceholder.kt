package no.valtario.android.evtevio.accountdetails

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * PLACEHOLDER, compile only: the pension tab opens this screen, which issue 11 brings in
 * (AccountDetailsActivity.kt, still on the not-yet-compiling list). Delete this file then.
 * The companion is the real one's, copied.
 */
class AccountDetailsActivity : AppCompatActivity() {
    companion object {
        fun launch(context: Context, polisenummer: Long) {
            val intent = Intent(context, AccountDetailsActivity::class.java).apply {
                putExtra("polisenummer", polisenummer)
            }
            context.startActivity(intent)
        }
    }
}
