/*
 * Adds empty vertical space of the given height, using a Spacer fixed to that height.
 */
package app.options

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
internal fun VerticalSpacer(height: Dp) {
    Spacer(Modifier.height(height))
}
