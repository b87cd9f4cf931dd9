package no.valtario.android.app.ui

import android.view.animation.Animation

class RunAfterAnimationListener(
        private val runAfterAnimation: () -> Unit) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
        runAfterAnimation.invoke()
    }

    override fun onAnimationEnd(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}
}
