/*
 * Draws a pill-shaped option button on one line whose colours switch between a selected and an
 * unselected theme pair.
 */
package app.options

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.ButtonBackground
import theme.ButtonContent
import theme.SelectedButtonBackground
import theme.SelectedButtonContent

@Composable
fun optionButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    selected: Boolean,
    text: String
) {
    // Both colours are picked from the same flag, so a selected option always uses the Selected
    // background and content pair together.
    val background = if (selected) SelectedButtonBackground else ButtonBackground
    val content = if (selected) SelectedButtonContent else ButtonContent
    // The width wraps to fit the label, elevation null removes the shadow, and 32dp corners round
    // the button into a pill.
    Button(
        onClick = onClick,
        modifier = modifier.wrapContentWidth(),
        elevation = null,
        colors = ButtonDefaults.buttonColors(background, content),
        shape = RoundedCornerShape(32.dp)
    ) {
        // maxLines of 1 keeps the label on a single line, so longer text is cut off rather than
        // wrapped.
        Text(text = text, maxLines = 1, style = MaterialTheme.typography.button)
    }
}
