/*
 * Hosts a SurfaceView in Compose and, once when the factory creates it, attaches it as the given
 * player's video output.
 */
package components

import android.view.SurfaceView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ExoPlayer

/** Shows the player's video on a surface. */
@Composable
fun PlayerView(modifier: Modifier = Modifier, player: ExoPlayer) {
    AndroidView(
        modifier = modifier,
        factory = { context -> SurfaceView(context).also { player.setVideoSurfaceView(it) } }
    )
}
