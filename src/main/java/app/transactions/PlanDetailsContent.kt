/*
 * Builds the plan-details screen out of stacked Compose sections: key plan figures, documents, a
 * plan description and insurance cards. planDetailsScreen is the entry point. It derives a toolbar
 * elevation and title alpha from how far the user has scrolled, looks up the employer name for the
 * account's policy number, and hands these to PlanDetailsSheet. The section composables take their
 * data as plain parameters and keep no state of their own. Document taps are passed to the caller
 * through onDocumentClick.
 */
package app.transactions

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import account.CombinedAccountDetails
import theme.CardBackground
import theme.DividerColor
import app.options.BodyText
import app.options.SubtitleText
import app.options.TitleText
import app.options.VerticalSpacer
import theme.AppTheme
import app.util.formatDate
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import no.valtario.android.R
import no.valtario.android.api.poliser.domain.Dokumenter
import no.valtario.android.api.poliser.domain.Forsikringer

/**
 * Lays out six label/value rows with 16dp gaps between them. The salary, employment percent and
 * savings values come from arbeidsforhold through presentOr, and each falls back to the generic
 * "unknown" string. The enrollment date is formatted with the day-month-year pattern resource.
 */
@Composable
internal fun PlanInfo(details: CombinedAccountDetails) {
    // The salary value is put into the currency template, so the "unknown" fallback is wrapped by
    // that template too.
    InfoRow(
        stringResource(R.string.evtevio_plandetails_info_salary),
        stringResource(
            R.string.evtevio_amount_with_currency,
            details.accountDetails.arbeidsforhold.presentOr(stringResource(R.string.generic_unknown), AnnualSalaryText)
        )
    )
    VerticalSpacer(16.dp)
    InfoRow(
        stringResource(R.string.evtevio_plandetails_info_employment_percent),
        details.accountDetails.arbeidsforhold.presentOr(stringResource(R.string.generic_unknown), PositionPercentText))
    VerticalSpacer(16.dp)
    InfoRow(
        stringResource(R.string.evtevio_plandetails_info_enrollment_date),
        formatDate(details.accountDetails.poliseDetaljer.innmeldtDato, stringResource(R.string.dateformat_day_month_year)))
    VerticalSpacer(16.dp)
    InfoRow(stringResource(R.string.evtevio_plandetails_info_insurancenumber), details.accountDetails.polisenummer.toString())
    VerticalSpacer(16.dp)
    // The format string is resolved here, outside the presentOr lambda, so the lambda only does
    // plain string formatting.
    val paymentRate =
        stringResource(R.string.evtevio_plandetails_info_payment_rate_g)
    // Unlike the other rows, the title here is computed from arbeidsforhold and the value is the
    // savings percent. If arbeidsforhold gives no value, the title falls back to "unknown" as
    // well.
    InfoRow(
        details.accountDetails.arbeidsforhold.presentOr(stringResource(R.string.generic_unknown)) {
            // Both breakpoints are cut to whole numbers with toInt() before formatting, so a start
            // of 7.9 is shown as 7.
            paymentRate.format(
                it.innskuddsplan.sparing.knekkpunktStart.toInt(),
                it.innskuddsplan.sparing.knekkpunktSlutt.toInt()
            )
        },
        details.accountDetails.arbeidsforhold.presentOr(
                stringResource(R.string.generic_unknown), SavingsPercentText))
    VerticalSpacer(16.dp)
    InfoRow(stringResource(R.string.evtevio_plandetails_info_agreementnumber), details.accountDetails.poliseDetaljer.avtalenummer.toString())
}

/**
 * Shows one tappable card per entry in dokumenter.dokumenter. With an empty list, only the title
 * and its spacer are drawn.
 */
@Composable
internal fun Documents(dokumenter: Dokumenter, onDocumentClick: (Dokumenter.Dokument) -> Unit) {
    TitleText(text = AnnotatedString(stringResource(R.string.evtevio_plandetails_info_documents)))
    VerticalSpacer(8.dp)
    // Each card is preceded by 8dp. Together with the 8dp after the title, the first card sits
    // 16dp below the heading.
    dokumenter.dokumenter.forEach { dokument ->
        VerticalSpacer(8.dp)
        // The click handler is on the Surface, so the whole card, both icon and name, reports the
        // same dokument.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clickable { onDocumentClick(dokument) }
        ) {
            Row(
                modifier = Modifier
                    .background(CardBackground)
                    .padding(24.dp),
                verticalAlignment = Alignment.CenterVertically) {
                painterResource(id = R.drawable.ic_document).apply {
                    // A null contentDescription marks the icon as decorative, so accessibility
                    // services read only the document name.
                    Icon(this, contentDescription = null)
                }
                // Long names are cut to two lines with an ellipsis, which keeps every card at a
                // bounded height.
                BodyText(
                    modifier = Modifier.padding(start = 16.dp),
                    text = AnnotatedString(dokument.navn),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

@Composable
internal fun AboutPlan(text: String) {
    TitleText(text = AnnotatedString(stringResource(R.string.evtevio_plandetails_info_about_your_plan)))
    VerticalSpacer(16.dp)
    // Justified alignment stretches the spaces on each full line of the free-text description.
    BodyText(text = AnnotatedString(text), textAlign = TextAlign.Justify)
}

/**
 * Renders one card per insurance, with a 16dp spacer before each card, including the first.
 */
@Composable
internal fun Insurances(forsikringer: Forsikringer) {
    TitleText(text = AnnotatedString(stringResource(R.string.evtevio_plandetails_info_insurances)))
    forsikringer.forsikringer.forEach { forsikring ->
        VerticalSpacer(16.dp)
        Surface(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()) {
            Column(modifier = Modifier
                .background(CardBackground)
                .padding(24.dp)) {
                SubtitleText(text = AnnotatedString(forsikring.tittel), maxLines = 2, overflow = TextOverflow.Ellipsis)
                VerticalSpacer(16.dp)
                // Surrounding whitespace in the description is trimmed so the card padding stays
                // even.
                BodyText(text = AnnotatedString(forsikring.beskrivelse.trim()))
                // The payment period appears only when the flag is set and a target is present. If
                // harUtbetaling is true but utbetalesTil is null, the period and the yearly amount
                // are both skipped.
                if (forsikring.harUtbetaling && forsikring.utbetalesTil != null) {
                    VerticalSpacer(16.dp)
                    val paymentPeriod = buildAnnotatedString {
                        // Bold label followed by the plain value
                        pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                        append(stringResource(R.string.evtevio_plandetails_insurance_payment_period) + ": ")
                        pop()
                        append(forsikring.utbetalesTil)
                    }
                    BodyText(text = paymentPeriod)
                    // This check is nested inside the payment-period branch, so a yearly amount is
                    // never shown without a payment period.
                    if (forsikring.aarligBeloep != null) {
                        VerticalSpacer(16.dp)
                        BodyText(text = buildAnnotatedString {
                            pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                            append(stringResource(R.string.evtevio_plandetails_insurance_yearly_amount) + ": ")
                            pop()
                            append(forsikring.aarligBeloep)
                        })
                    }
                }
                // The one-time amount is independent of the payment branch and shows whenever it
                // is non-null.
                if (forsikring.engangsBeloep != null) {
                    VerticalSpacer(16.dp)
                    BodyText(text = buildAnnotatedString {
                        pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                        append(stringResource(R.string.evtevio_plandetails_insurance_onetime_payment) + ": ")
                        pop()
                        append(forsikring.engangsBeloep)
                    })
                }
            }
        }
    }
}

/**
 * Draws a single row with the title on the left and the value right-aligned, followed by a
 * divider.
 */
@Composable
fun InfoRow(title: String, value: String) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 2f:1f weights split the row's width: on a 300dp row, the title gets about 200dp
            // and the value about 100dp. Either side is ellipsized if it overflows.
            BodyText(
                modifier = Modifier
                    .weight(2f)
                    .padding(end = 2.dp),
                text = AnnotatedString(title),
                overflow = TextOverflow.Ellipsis
            )
            BodyText(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentWidth(Alignment.End)
                    .padding(start = 2.dp),
                text = AnnotatedString(value),
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis
            )
        }
        VerticalSpacer(8.dp)
        Divider(color = DividerColor)
    }
}

/**
 * Composes the themed plan-details sheet, inset so it stays clear of the system bars.
 */
@Composable
fun planDetailsScreen(
    onBackClicked: () -> Unit,
    onDocumentClick: (Dokumenter.Dokument) -> Unit,
    combinedAccountDetails: CombinedAccountDetails
) {
    // If no employer is found for the policy number, an empty string is passed on instead of null.
    val arbeidsgiverForPolisenummer =
        combinedAccountDetails.poliser.detaljer
            .getArbeidsgiverForPolisenummer(combinedAccountDetails.accountDetails.polisenummer) ?: ""
    val scrollState = rememberScrollState()
    // Fraction of the first 100px scrolled, drives the toolbar elevation and title fade-in
    val scrollFraction = (scrollState.value / 100f).coerceIn(0f, 1f)
    val elevation = lerp(0.dp, 4.dp, scrollFraction)
    // The title alpha snaps its target to 1 only once the fraction reaches exactly 1 (100px or
    // more), and animates between 0 and 1. It passes no intermediate values.
    val titleAlpha = animateFloatAsState(if (scrollFraction == 1f) 1f else 0f)
    AppTheme {
        Box(Modifier.windowInsetsPadding(WindowInsets.systemBars)) {
            // PlanDetailsSheet returns a value that is invoked immediately with the trailing ().
            PlanDetailsSheet(
                elevation,
                onBackClicked,
                titleAlpha,
                scrollState,
                arbeidsgiverForPolisenummer,
                combinedAccountDetails,
                onDocumentClick
            )()
        }
    }
}
