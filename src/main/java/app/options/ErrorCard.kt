/*
 * Renders a full-width error card with an icon beside a title, a description and one action
 * button. It holds no state: the three strings go straight into Text composables, and
 * onActionButton is passed unchanged as the button's click handler.
 */
package app.options

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.ActionButtonBackground
import theme.ErrorCardBackground
import theme.ErrorIconTint
import no.valtario.android.R

@Composable
fun ErrorCard(
    title: String,
    description: String,
    buttonText: String,
    onActionButton: () -> Unit
) {
    // Padding is applied before fillMaxWidth, so the card spans the parent width minus 24.dp on
    // each side, and wrapContentHeight lets it grow with a long description.
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        // Elevation 0.dp keeps the card flat, so only the ErrorCardBackground colour sets it apart
        // from the page.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .background(ErrorCardBackground, MaterialTheme.shapes.small),
            color = ErrorCardBackground,
            elevation = 0.dp
        ) {
            Row(
                modifier = Modifier
                    .background(Color.Transparent)
                    .padding(16.dp)
            ) {
                // A null contentDescription makes accessibility services treat the icon as
                // decorative, leaving the title and description to carry the message.
                Icon(
                    painter = painterResource(R.drawable.ic_error_filled_20px),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .background(Color.Transparent),
                    tint = ErrorIconTint,
                )
                // The 18.dp start padding separates the text from the 20.dp icon, and this column
                // takes the rest of the row width, so long text wraps beside the icon.
                Column(
                    modifier = Modifier.padding(start = 18.dp),
                ) {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.subtitle1
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = description,
                        style = MaterialTheme.typography.body2
                    )
                    // This gap is larger than the 4.dp one above, which groups the title and
                    // description apart from the button.
                    Spacer(modifier = Modifier.height(16.dp))
                    // A null elevation removes the button's shadow to match the flat card.
                    Button(
                        onClick = onActionButton,
                        modifier = Modifier.wrapContentHeight(),
                        elevation = null,
                        colors = ButtonDefaults.buttonColors(backgroundColor = ActionButtonBackground)
                    ) {
                        Text(
                            text = buttonText,
                            style = MaterialTheme.typography.button
                        )
                    }
                }
            }
        }
    }
}
