package app.options

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/** Text in the app's type scale: title, subtitle, body and caption. */
@Composable
fun TitleText(text: AnnotatedString, modifier: Modifier = Modifier, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, textAlign: TextAlign? = null) =
    StyledText(text, MaterialTheme.typography.h6, modifier, maxLines, overflow, textAlign)

@Composable
fun SubtitleText(text: AnnotatedString, modifier: Modifier = Modifier, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, textAlign: TextAlign? = null) =
    StyledText(text, MaterialTheme.typography.subtitle1, modifier, maxLines, overflow, textAlign)

@Composable
fun BodyText(text: AnnotatedString, modifier: Modifier = Modifier, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, textAlign: TextAlign? = null) =
    StyledText(text, MaterialTheme.typography.body1, modifier, maxLines, overflow, textAlign)

@Composable
fun CaptionText(text: AnnotatedString, modifier: Modifier = Modifier, maxLines: Int = Int.MAX_VALUE, overflow: TextOverflow = TextOverflow.Clip, textAlign: TextAlign? = null) =
    StyledText(text, MaterialTheme.typography.caption, modifier, maxLines, overflow, textAlign)

@Composable
private fun StyledText(text: AnnotatedString, style: TextStyle, modifier: Modifier, maxLines: Int, overflow: TextOverflow, textAlign: TextAlign?) {
    Text(text = text, modifier = modifier, style = style, maxLines = maxLines, overflow = overflow, textAlign = textAlign)
}
