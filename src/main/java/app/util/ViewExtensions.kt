/*
 * Helpers that pad a view by the system-bar insets, fade it in or out, and set its visibility.
 * Each inset helper installs an OnApplyWindowInsetsListener. The listener replaces only the bottom
 * or top padding with the system-bar inset. It uses the typed insets API on R and later and the
 * deprecated field below that. It then returns whatever the andThen callback returns. A view holds
 * one such listener, so a later applyTop or applyBottom call replaces the earlier one.
 * applyInsetsPadding handles both edges inside a single listener instead.
 */
package app.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.View
import android.view.WindowInsets
import sdk.SdkVersion

fun View.applyBottomInsetsPadding(
    andThen: (View, WindowInsets) -> WindowInsets = { _, wi -> wi },
) {
    setOnApplyWindowInsetsListener { v, insets ->
        handleBottomInsets(andThen, v, insets)
    }
}

private fun handleBottomInsets(
    andThen: (View, WindowInsets) -> WindowInsets,
    v: View,
    insets: WindowInsets,
): WindowInsets {
    // Left, top and right padding keep their current values, and the bottom is set rather than
    // added, so repeated inset dispatches do not accumulate.
    if (SdkVersion.isAtLeastR()) {
        val systemInsets = insets.getInsets(WindowInsets.Type.systemBars())
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemInsets.bottom)
    } else {
        @Suppress("DEPRECATION")
        run {
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets.systemWindowInsetBottom)
        }
    }
    // The default andThen returns the insets unchanged.
    return andThen(v, insets)
}

fun View.applyTopInsetsPadding(
    andThen: (View, WindowInsets) -> WindowInsets = { _, wi -> wi },
) {
    setOnApplyWindowInsetsListener { v, insets ->
        handleTopInsets(andThen, v, insets)
    }
}

private fun handleTopInsets(
    andThen: (View, WindowInsets) -> WindowInsets,
    v: View,
    insets: WindowInsets,
): WindowInsets {
    if (SdkVersion.isAtLeastR()) {
        val systemInsets = insets.getInsets(WindowInsets.Type.systemBars())
        v.setPadding(v.paddingLeft, systemInsets.top, v.paddingRight, v.paddingBottom)
    } else {
        @Suppress("DEPRECATION")
        run {
            v.setPadding(v.paddingLeft, insets.systemWindowInsetTop, v.paddingRight, v.paddingBottom)
        }
    }
    return andThen(v, insets)
}

/** Pads the view by both the top and the bottom system bars. */
fun View.applyInsetsPadding() = applyTopInsetsPadding { v, insets -> handleBottomInsets({ _, wi -> wi }, v, insets) }

fun View.fadeIn(duration: Long = 100L, startAlpha: Float = 0f, onAnimationEnd: () -> Unit = {}) {
    // Alpha and visibility are reset before animating, so the fade always starts from startAlpha
    // even if an earlier fade was interrupted.
    animation?.cancel()
    clearAnimation()
    alpha = startAlpha
    visibility = View.VISIBLE

    animate()
        .alpha(1f)
        .setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onAnimationEnd.invoke()
            }
        })
        .start()
}

fun View.fadeOut(duration: Long = 100L, startAlpha: Float = 1f, onAnimationEnd: () -> Unit = {}) {
    animation?.cancel()
    clearAnimation()
    alpha = startAlpha
    // The view is made visible first so that a GONE view can be seen fading out; it becomes GONE
    // in onAnimationEnd.
    visibility = View.VISIBLE
    animate()
        .alpha(0f)
        .setDuration(duration)
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                visibility = View.GONE
                onAnimationEnd.invoke()
            }
        })
        .start()
}

@Suppress("NOTHING_TO_INLINE")
inline val View.viewContext: Context
    get() = context

inline fun View.setGone() { visibility = View.GONE }
inline fun View.collapse() { visibility = View.GONE }
inline fun View.setInvisible() { visibility = View.INVISIBLE }
inline fun View.makeInvisible() { visibility = View.INVISIBLE }

inline fun View.isGone(): Boolean = visibility == View.GONE
inline fun View.isVisible(): Boolean = visibility == View.VISIBLE

inline fun View.setVisibleIf(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

inline fun View.show() { visibility = View.VISIBLE }

/**
 * Alpha is reset to 1 only on request, for example after fadeOut has left it at 0.
 */
fun View.showWithAlpha(withAlpha: Boolean = false) {
    visibility = View.VISIBLE
    if (withAlpha) alpha = 1F
}

inline fun View.setVisible() = show()

fun View.showWithFade() = fadeIn()

fun View.hideWithFade(onEnd: () -> Unit = {}) = fadeOut(onAnimationEnd = onEnd)
