/*
 * Adapts a lambda into an AnimationListener that runs it on each animation start and ignores end
 * and repeat.
 */
package no.valtario.android.app.ui

import android.view.animation.Animation

class RunOnAnimationStartListener(
        private val runOnAnimationStart: () -> Unit) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
        runOnAnimationStart.invoke()
    }

    override fun onAnimationEnd(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}
}
