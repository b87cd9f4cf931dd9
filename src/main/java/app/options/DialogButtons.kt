/*
 * Provides small reusable Compose buttons for dialogs and pages: two icon buttons for back and
 * close, and two flat text buttons. Each is stateless: the caller passes the click handler, and
 * optional parameters override size, colour and enabled state. Icon labels come from string
 * resources so screen readers can announce them.
 */
package app.options

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import no.valtario.android.R
import theme.IconTint

/**
 * Draws a left-arrow icon button. The default modifier gives a 40dp touch area around a 24dp icon,
 * and a modifier passed by the caller replaces that size rather than adding to it.
 */
@Composable
fun backButton(
    modifier: Modifier = Modifier.size(40.dp),
    tint: Color = IconTint,
    onClick: () -> Unit
) {
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_left),
            contentDescription = stringResource(R.string.accessibility_back),
            modifier = Modifier.size(24.dp),
            tint = tint
        )
    }
}

/** The close (X) button of a sheet or full-screen page. */
@Composable
fun CloseButton(
    modifier: Modifier = Modifier.size(40.dp),
    tint: Color = IconTint,
    onClick: () -> Unit
) {
    // Has the same layout as the back button but shows the close icon, so a modifier passed by the
    // caller also drops the default 40dp size.
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = stringResource(R.string.accessibility_close),
            modifier = Modifier.size(24.dp),
            tint = tint
        )
    }
}

/**
 * Draws a filled Material button with zero elevation both at rest and when pressed, so it stays
 * flat. Colours default to the theme's standard button colours.
 */
@Composable
fun flatButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    enabled: Boolean = true,
    text: String
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        elevation = ButtonDefaults.elevation(0.dp, 0.dp),
        colors = colors
    ) {
        Text(text = text, style = MaterialTheme.typography.button)
    }
}

@Composable
fun textButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    text: String,
    contentPadding: PaddingValues = PaddingValues(0.dp)
) {
    // Uses the label as the content description and draws primary-coloured text on a transparent
    // background. Padding defaults to 0dp, so the tappable area hugs the label.
    TextButton(
        onClick = onClick,
        modifier = modifier.semantics { contentDescription = text },
        enabled = enabled,
        elevation = ButtonDefaults.elevation(0.dp, 0.dp),
        border = null,
        colors = ButtonDefaults.buttonColors(Color.Transparent, MaterialTheme.colors.primary),
        contentPadding = contentPadding
    ) {
        Text(text = text, style = MaterialTheme.typography.button)
    }
}
