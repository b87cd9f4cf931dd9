package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val AppColors = lightColors(
    primary = Color(0xFF005AA0),
    primaryVariant = Color(0xFF003F70),
    secondary = Color(0xFFE6584B),
)

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colors = AppColors, content = content)
}
