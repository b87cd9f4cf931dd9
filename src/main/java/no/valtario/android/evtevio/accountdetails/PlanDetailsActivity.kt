/*
 * Passes the details from the intent to planDetailsScreen. Its back action finishes the activity,
 * and a document tap opens a web view with that document's name and URL.
 */
package no.valtario.android.evtevio.accountdetails

import account.CombinedAccountDetails
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.transactions.planDetailsScreen
import no.valtario.android.ui.webviews.WebViewActivity

/** "Your plan": the plan's content (app/transactions) from the combined account details AccountDetailsActivity passes. */
class PlanDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the extra is missing or of another type, so callers must always put
        // it in the intent.
        val details = intent.getSerializableExtra("combinedAccountDetails") as CombinedAccountDetails
        setContent {
            planDetailsScreen(
                onBackClicked = ::finish,
                onDocumentClick = { WebViewActivity.start(this, it.navn, it.url) },
                combinedAccountDetails = details
            )
        }
    }
}
