/*
 * Defines the app's Material light palette and wraps Compose content in it. It also declares named
 * colours that screens use directly. Several of those are aliases of the palette's primary colour,
 * so changing primary changes them too.
 */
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

val IconTint = Color(0xFF1A1A1A)
/**
 * Top-level properties initialize in file order, and AppColors is declared above, so it is already
 * set when this line reads it.
 */
val radioButtonColor = AppColors.primary
val ButtonBackground = Color(0xFFE5EEF5)
val ButtonContent = AppColors.primary
val SelectedButtonBackground = AppColors.primary
val SelectedButtonContent = Color.White
val ActionButtonBackground = AppColors.primary
val ErrorCardBackground = Color(0xFFFDECEA)
val ErrorIconTint = Color(0xFFD0342C)

// Account details' value chart and plan details
val HighlightColor = Color(0xFFF5F5F5)
val AxisLabelColor = Color(0xFF6B7C88)
val AxisLineColor = Color(0x33233F53)
val DepositColor = Color(0xFFB3D4EC)
val ReturnColor = Color(0xFF7FB8E0)
val CardBackground = Color(0xFFF4F7FA)
val DividerColor = Color(0x1F000000)
val ScreenBackground = Color.White
