/*
 * Plays an HLS stream full screen and reports to Analytics how far the viewer has watched. The
 * companion `start` puts the stream address into the "uri" extra. `onCreate` reads that extra,
 * builds and prepares the player, gives it to `PlayerView` in Compose with a back button, and then
 * starts a one-second timer. Each tick reads duration and position on the main thread and records
 * at most one new milestone in `milestones`, sending it on the IO dispatcher. `onDestroy` stops
 * the timer and releases the player.
 */
package no.valtario.android.ui.video

import analytics.Analytics
import analytics.AnalyticsEvent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.compose.material.MaterialTheme
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import app.options.backButton
import components.PlayerView
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import theme.AppTheme

class VideoPlayerActivity : ComponentActivity() {
    /**
     * Created at the end of onCreate and cancelled either after the 100 % milestone or in
     * onDestroy.
     */
    private var timer: Timer? = null
    private lateinit var player: SimpleExoPlayer
    /**
     * Holds the percentages already sent. It is only read and written inside Main-dispatcher
     * coroutines, so each check and add happen on one thread.
     */
    private val milestones = mutableSetOf<Int>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.trackScreen(AnalyticsEvent.PensionScreen.VIDEO_PLAYER)
        val trackSelectionParameters = DefaultTrackSelector.ParametersBuilder(this).build()
        val trackSelector = DefaultTrackSelector(this).apply {
            parameters = trackSelectionParameters
        }
        // Throws if the activity was started without the "uri" extra, which `start` always
        // supplies.
        val uri = intent.getStringExtra("uri")!!
        player = SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector)
            .setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            .build()
        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(this)
        player.apply {
            videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            videoComponent?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            val mediaSource =
                HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(true)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(uri)))
            // Passing true resets the position, so playback begins at the start of the stream.
            setMediaSource(mediaSource, true)
            // With playWhenReady set, playback starts by itself as soon as `prepare` finishes.
            playWhenReady = true
            prepare()
        }
        setContent {
            AppTheme {
                Box(modifier = Modifier.fillMaxSize()) {
                    PlayerView(modifier = Modifier.wrapContentSize(), player = player)
                    backButton(
                        modifier = Modifier
                            .padding(8.dp)
                            .size(40.dp)
                            .align(Alignment.TopStart),
                        tint = MaterialTheme.colors.primary
                    ) {
                        // Goes through the normal back handling, which closes the screen and leads
                        // to onDestroy.
                        onBackPressed()
                    }
                }
            }
        }

        // Every second, reports the first playback milestone (25/50/75/100 %) not yet reported
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // TimerTask runs on the timer's own thread, so the player is read on the main
                    // thread instead, where it was built.
                    lifecycleScope.launch(Dispatchers.Main) {
                        val duration = player.duration
                        val currentPosition = player.currentPosition
                        // Duration stays TIME_UNSET until the stream has been prepared, so ticks
                        // before that report nothing.
                        if (duration == C.TIME_UNSET) {
                            return@launch
                        }
                        // Uses integer division on milliseconds. For a 120000 ms video the
                        // threshold is 30000, so a position of 30001 reports 25.
                        if (currentPosition > duration / 4 && !milestones.contains(25)) {
                            // The milestone is marked before the coroutine suspends on IO. A tick
                            // that runs meanwhile therefore cannot send it twice.
                            milestones.add(25)
                            withContext(Dispatchers.IO) {
                                Analytics.trackEvent(
                                    AnalyticsEvent.Action.VIDEO_COMPLETION,
                                    25,
                                    mapOf("video" to uri)
                                )
                            }
                            // Only one milestone is sent per tick. A seek straight to 80 % sends
                            // 25, 50 and 75 on three ticks in a row.
                            return@launch
                        }
                        if (currentPosition > duration / 2 && !milestones.contains(50)) {
                            milestones.add(50)
                            withContext(Dispatchers.IO) {
                                Analytics.trackEvent(
                                    AnalyticsEvent.Action.VIDEO_COMPLETION,
                                    50,
                                    mapOf("video" to uri)
                                )
                            }
                            return@launch
                        }
                        // For 120000 ms this is 30000 * 3 = 90000.
                        if (currentPosition > (duration / 4) * 3 && !milestones.contains(75)) {
                            milestones.add(75)
                            withContext(Dispatchers.IO) {
                                Analytics.trackEvent(
                                    AnalyticsEvent.Action.VIDEO_COMPLETION,
                                    75,
                                    mapOf("video" to uri)
                                )
                            }
                            return@launch
                        }
                        // Uses >= because the position can reach the duration but may not pass it.
                        // The 25, 50 and 75 branches return first, so 100 is only reached after
                        // all three have been recorded.
                        if (currentPosition >= duration && !milestones.contains(100)) {
                            milestones.add(100)
                            withContext(Dispatchers.IO) {
                                Analytics.trackEvent(
                                    AnalyticsEvent.Action.VIDEO_COMPLETION,
                                    100,
                                    mapOf("video" to uri)
                                )
                            }
                            // Once every milestone has been sent, there is nothing left to check,
                            // so the ticks stop.
                            timer?.cancel()
                        }

                    }
                }
            }, 1000, 1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the timer stops new ticks. lifecycleScope is cancelled on destroy, so any
        // queued launch does not touch the released player.
        timer?.cancel()
        player.release()
    }

    companion object {
        /**
         * The extra key must match the one onCreate reads.
         */
        fun start(context: Context, uri: String) {
            context.startActivity(Intent(context, VideoPlayerActivity::class.java).apply {
                putExtra("uri", uri)
            })
        }
    }
}
