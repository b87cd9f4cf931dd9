/*
 * Lays out a full error page: an illustration, header and description centred in the free height,
 * with a full-width retry button along the bottom. The caller's modifier sets the outer bounds. It
 * holds no state, and onRetryClicked is forwarded untouched to textButton.
 */
package app.options

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.valtario.android.R

@Composable
fun ErrorScreen(
    modifier: Modifier,
    onRetryClicked: () -> Unit,
    header: String,
    description: String,
    buttonText: String,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Weight 1f gives this row all the height the button row leaves, which pins the button to
        // the bottom; without it, both rows would sit together in the middle.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The string resource gives screen readers a description of this image.
                Image(
                    painter = painterResource(R.drawable.ic_person_scratching_head),
                    contentDescription = stringResource(R.string.accessibility_person_scratching_head),
                )

                Text(
                    text = header,
                    modifier = Modifier.padding(top = 40.dp),
                    style = MaterialTheme.typography.h6,
                )

                Text(
                    text = description,
                    modifier = Modifier.padding(top = 8.dp),
                    style = MaterialTheme.typography.body1,
                )
            }
        }
        // The 32.dp bottom padding keeps the button clear of the screen's lower edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, bottom = 32.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            // The full-width modifier makes the button span the row inside the 24.dp side padding.
            textButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = onRetryClicked,
                text = buttonText,
            )
        }
    }
}
