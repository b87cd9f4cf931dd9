/*
 * Draws a full-width plan details screen: a fixed top bar with a close button and title, over a
 * vertically scrolling column of plan content. Every input arrives through the constructor, so the
 * caller owns the scroll state, bar title alpha and toolbar elevation, and the sheet only reads
 * them. Insurances and documents appear only when their ContentState is Present, and document taps
 * go to onOpenDocument.
 */
package app.transactions

import account.CombinedAccountDetails
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.options.BodyText
import app.options.CaptionText
import app.options.CloseButton
import app.options.TitleText
import app.options.VerticalSpacer
import theme.ScreenBackground
import no.valtario.android.R
import no.valtario.android.api.ContentState
import no.valtario.android.api.poliser.domain.Dokumenter

internal class PlanDetailsSheet(
    private val toolbarElevation: Dp,
    private val onClose: () -> Unit,
    private val barTitleAlpha: State<Float>,
    private val scrollState: ScrollState,
    private val employerName: String,
    private val accountDetails: CombinedAccountDetails,
    private val onOpenDocument: (Dokumenter.Dokument) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The top bar lives outside the scrolling column, so it stays put while only the body
        // moves.
        Scaffold(
            modifier = Modifier.fillMaxWidth(),
            topBar = {
                Surface(
                    modifier = Modifier.height(58.dp),
                    color = ScreenBackground,
                    elevation = toolbarElevation,
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 24.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        CloseButton(modifier = Modifier.size(24.dp), onClick = onClose)
                        // The bar title fades in as the content scrolls
                        BodyText(
                            modifier = Modifier
                                .padding(start = 32.dp)
                                .alpha(barTitleAlpha.value)
                                .weight(2f)
                                .semantics { heading() },
                            text = AnnotatedString(stringResource(R.string.evtevio_details_your_plan_title)),
                        )
                    }
                }
            },
            backgroundColor = ScreenBackground,
        ) {
            // Scrolling uses the caller's scrollState, so the position outlives this object and
            // the same state can be read elsewhere.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp)
                    .verticalScroll(scrollState),
            ) {
                // The bar reuses this title string, drawn at barTitleAlpha, so the same text
                // exists in both places.
                TitleText(text = AnnotatedString(stringResource(R.string.evtevio_details_your_plan_title)))
                VerticalSpacer(4.dp)
                CaptionText(text = AnnotatedString(employerName))
                VerticalSpacer(40.dp)
                BodyText(text = AnnotatedString(stringResource(R.string.evtevio_plandetails_planinformation)))
                VerticalSpacer(16.dp)
                PlanInfo(accountDetails)
                VerticalSpacer(40.dp)
                AboutPlan(accountDetails.accountDetails.poliseDetaljer.beskrivelse)
                // Held in a local val so the is check can smart-cast to Present; any other state
                // drops the section together with its spacer.
                val insurances = accountDetails.accountDetails.forsikringer
                if (insurances is ContentState.Present) {
                    VerticalSpacer(40.dp)
                    Insurances(insurances.data)
                }
                val documents = accountDetails.accountDetails.dokumenter
                if (documents is ContentState.Present) {
                    VerticalSpacer(40.dp)
                    Documents(documents.data, onOpenDocument)
                }
                // Trailing space keeps the last section clear of the bottom edge when scrolled to
                // the end.
                VerticalSpacer(40.dp)
            }
        }
    }
}
