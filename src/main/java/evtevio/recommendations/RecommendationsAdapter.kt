/*
 * Renders recommendation cards with a different layout for each adapter state. onCreateViewHolder
 * inflates a binding chosen by state, and onBindViewHolder casts the holder's binding using the
 * same state, so each holder must be bound under the state it was created with. Video items go
 * through the image card with a click that opens the video player. Other items get the image card
 * when bildeUrl has text and the text card otherwise. The image card waits for layout, sizes the
 * request at 16:9, loads it off the main thread with an authorization header, and falls back to
 * text when that throws.
 */
package evtevio.recommendations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import coil.imageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import analytics.Analytics
import analytics.AnalyticsEvent
import no.valtario.android.R
import no.valtario.android.api.anbefalinger.domain.Anbefalinger
import no.valtario.android.evtevio.StateAdapter
import no.valtario.android.evtevio.StateAdapter.State
import no.valtario.android.ui.video.VideoPlayerActivity
import no.valtario.android.ui.webviews.WebViewActivity
import oauth.OpenIDAuthorizationService
import app.ui.binding.CardSkeletonBinding
import app.ui.binding.ErrorCardBinding
import app.ui.binding.RecommendationCardBinding
import app.util.DialogHelper
import app.util.setGone
import app.util.showWithAlpha

class RecommendationsAdapter(
    anbefalinger: List<Anbefalinger.Anbefaling>,
    state: State,
    private val onRetryClick: () -> Unit,
    private val onEmptyRecommendationsCardClicked: () -> Unit,
    private val openIDAuthorizationService: OpenIDAuthorizationService
) : StateAdapter<RecommendationsAdapter.RecommendationViewHolder, List<Anbefalinger.Anbefaling>>(anbefalinger, state) {

    /**
     * Wraps whichever binding onCreateViewHolder inflated; callers cast viewBinding to the type
     * that matches the current state.
     */
    class RecommendationViewHolder(val viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root)

    override fun onBindViewHolder(holder: RecommendationViewHolder, position: Int) {
        /**
         * Cached items are bound exactly like fresh ones; only Empty, Loading and Error swap in
         * other content.
         */
        when (state) {
            State.Normal, State.Cached -> {
                val anbefaling = items[position]
                if (anbefaling.visningstype == Anbefalinger.VisningsType.ANBEFALING_MED_VIDEO) {
                    bindVideoCard(holder, anbefaling)
                } else {
                    with(holder.viewBinding as RecommendationCardBinding) {
                        // One click handler is shared by the image and text variants: it records
                        // the analytics event with the item's url, then opens that url in a web
                        // view titled with tittel.
                        val onCardClick: (View) -> Unit = {
                            Analytics.trackEvent(AnalyticsEvent.EventCategory.PENSION_RECOMMENDATION_CARD, anbefaling.visningstype, mapOf("url" to anbefaling.url))
                            WebViewActivity.start(root.context, anbefaling.tittel, anbefaling.url)
                        }
                        // Both a null and a whitespace-only bildeUrl lead to the text card.
                        if (anbefaling.bildeUrl.isNullOrBlank()) {
                            bindTextCard(this, anbefaling, onCardClick)
                        } else {
                            bindImageCard(this, anbefaling, onCardClick)
                        }
                    }
                }
            }
            State.Empty -> {
                with(holder.viewBinding as RecommendationCardBinding) {
                    // Empty reuses the recommendation card layout, hiding the item content and
                    // fading in the no-recommendations message, and the whole card forwards clicks
                    // to the empty-card callback.
                    layoutAnbefaling.setGone()
                    layoutIngenAnbefalinger.showWithAlpha()
                    root.setOnClickListener { onEmptyRecommendationsCardClicked() }
                }
            }
            State.Loading -> {
                with(holder.viewBinding as CardSkeletonBinding) {
                    // The skeleton placeholder fades in and its shimmer animation starts.
                    skeleton3Layout.showWithAlpha()
                    shimmerSkeleton.startShimmer()
                }
            }
            State.Error -> {
                with(holder.viewBinding as ErrorCardBinding) {
                    // The error card always shows the recommendations-loading message, and Retry
                    // only invokes onRetryClick; this adapter never changes its own state.
                    textErrorDescription.text = root.context.getString(R.string.evtevio_error_loading_anbefalinger)
                    buttonRetry.setOnClickListener { onRetryClick() }
                }
            }
        }
    }

    /**
     * The viewType argument is ignored: the binding type depends only on the current state, and
     * Empty shares the recommendation card binding with Normal and Cached.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendationViewHolder = when (state) {
        State.Normal, State.Cached, State.Empty -> {
            val binding = RecommendationCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            RecommendationViewHolder(binding)
        }
        State.Loading -> {
            val binding = CardSkeletonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            RecommendationViewHolder(binding)
        }
        State.Error -> {
            val binding = ErrorCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            RecommendationViewHolder(binding)
        }
    }

    private fun bindImageCard(binding: RecommendationCardBinding, anbefaling: Anbefalinger.Anbefaling, onClick: (View) -> Unit) {
        with(binding) {
            // Shows the image layout plus its title overlay; layoutTitleAndBody stays visible
            // until the image request is enqueued or the fallback hides it.
            layoutAnbefaling.visibility = View.GONE
            layoutTitleAndBody.visibility = View.VISIBLE
            layoutAnbefalingWithImage.visibility = View.VISIBLE
            layoutAnbefalingWithImage.setOnClickListener { onClick(it) }
            imageCardTitleText.text = anbefaling.tittel
        }

        // Wait for layout to ensure that the image view has width set
        // Otherwise width and height of image will be zero
        if (!binding.imgAnbefaling.isLaidOut || binding.imgAnbefaling.isLayoutRequested) {
            // The listener removes itself on its first callback, so the image is requested once
            // per bind, after the view has a real width.
            binding.imgAnbefaling.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    view.removeOnLayoutChangeListener(this)
                    loadImageOrTextCard(binding, anbefaling, onClick)
                }
            })
        } else {
            // The view is already laid out with no pending layout, so its current width can be
            // used right away.
            loadImageOrTextCard(binding, anbefaling, onClick)
        }
    }

    // The image fills the card's width at 16:9; if it can't be loaded, the card shows its text instead
    private fun loadImageOrTextCard(binding: RecommendationCardBinding, anbefaling: Anbefalinger.Anbefaling, onClick: (View) -> Unit) {
        val width = binding.imgAnbefaling.width
        // Height uses integer division: a width of 320 gives (320 * 9) / 16 = 180, and a width of
        // 100 gives 900 / 16 = 56.
        val height = (width * 9) / 16

        // The coroutine starts on the main dispatcher, so the catch block can touch views
        // directly; only loadImage runs on IO.
        MainScope().launch {
            try {
                withContext(Dispatchers.IO) { loadImage(binding, anbefaling, width, height) }
            } catch (e: Exception) {
                // Any exception from the IO block hides the title overlay and replaces the image
                // layout with the text card, keeping the same click handler.
                Logger.error("Failed to retrieve image from imageUrl: $e")
                binding.layoutTitleAndBody.visibility = View.GONE
                bindTextCard(binding, anbefaling, onClick)
            }
        }
    }

    private suspend fun loadImage(binding: RecommendationCardBinding, anbefaling: Anbefalinger.Anbefaling, width: Int, height: Int) {
        val imgRecommendation = binding.imgAnbefaling
        val imageLoader = imgRecommendation.context.imageLoader
        // Width and height are appended after a literal ?, e.g. bildeUrl followed by
        // ?width=320&height=180.
        val imageUrl = anbefaling.bildeUrl + "?width=$width&height=$height"
        // enqueue hands the request to Coil and returns without waiting for the image; Coil later
        // sets the result into imgAnbefaling, and the authorization header is read here on the IO
        // thread.
        imageLoader.enqueue(
            ImageRequest.Builder(imgRecommendation.context)
                .data(imageUrl)
                .target(imgRecommendation)
                .addHeader("AUTHORIZATION", openIDAuthorizationService.provideAuthorizationHeader())
                .build()
        )
        // View changes must happen on the main thread, so hiding the title overlay switches back
        // from IO.
        withContext(Dispatchers.Main) {
            binding.layoutTitleAndBody.visibility = View.GONE
        }
    }

    /**
     * Shows the plain layout with title, ingress and button text; both the button and the whole
     * card trigger onClick.
     */
    private fun bindTextCard(binding: RecommendationCardBinding, anbefaling: Anbefalinger.Anbefaling, onClick: (View) -> Unit) {
        with(binding) {
            layoutAnbefalingWithImage.visibility = View.GONE
            layoutAnbefaling.visibility = View.VISIBLE
            cardTitleText.text = anbefaling.tittel
            cardDescriptionText.text = anbefaling.ingress
            buttonCardAction.text = anbefaling.knappetittel
            buttonCardAction.setOnClickListener { onClick(it) }
            root.setOnClickListener { onClick(it) }
        }
    }

    /**
     * Video items always take the image card path, with a click that opens the video player
     * instead of the web view.
     */
    private fun bindVideoCard(holder: RecommendationViewHolder, anbefaling: Anbefalinger.Anbefaling) {
        with(holder.viewBinding as RecommendationCardBinding) {
            bindImageCard(this, anbefaling) {
                Analytics.trackEvent(AnalyticsEvent.EventCategory.PENSION_RECOMMENDATION_CARD, anbefaling.visningstype, mapOf("url" to anbefaling.url))
                try {
                    // A null videoUrl makes !! throw, and that or any exception from starting the
                    // player ends in the video error dialog.
                    VideoPlayerActivity.start(root.context, anbefaling.videoUrl!!)
                } catch (e: Exception) {
                    DialogHelper.showMessage(root.context, R.string.evtevio_recommendations_video_error_message)
                }
            }
        }
    }
}
