/*
 * Base PIN-entry login screen: keypad buttons append digits to a shared PIN string, and each
 * change redraws four dots whose filled count follows the PIN length. At four digits, the listener
 * a subclass registers through setPinCompleteListener is called on a short delay. onCreate clears
 * the PIN, builds the shake and zoom animations, binds the keypad, calls the subclass's initViews,
 * and zooms the PIN layout in after 150 ms.
 */
package no.valtario.android.app.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.ui.binding.ActivityLoginBinding
import listener.PinCompleteListener
import no.valtario.android.R
import app.util.ResourceDrawableHelper
import app.util.applyInsetsPadding
import androidx.viewbinding.ViewBinding

abstract class BaseLoginActivity : NoNavBaseBindingActivity<ActivityLoginBinding, ViewBinding>() {
    /**
     * Loaded in onCreate from R.anim.shakeanim and null until then.
     */
    private var shakeAnim: Animation? = null

    /**
     * Both are built in onCreate; because they are lateinit, calling playZoomIn or playZoomOut
     * earlier throws.
     */
    lateinit var zoomOutAnim: AnimatorSet
    lateinit var zoomInAnim: AnimatorSet

    companion object {
        /**
         * Held in the companion, so every login activity shares one PIN string and it outlives
         * each instance.
         */
        var pinInput: String = ""
    }

    private var pinCompleteListener: PinCompleteListener? = null

    /**
     * Zoom in scales both axes from 0.7 to 1 and zoom out from 1 to 0.7, over animDuration, which
     * defaults to 200 ms.
     */
    private fun createZoomAnimatorFor(view: View, isZoomIn: Boolean, animDuration: Long = 200): AnimatorSet {
        val scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.SCALE_X, if (isZoomIn) 0.7f else 1f, if (isZoomIn) 1f else 0.7f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, if (isZoomIn) 0.7f else 1f, if (isZoomIn) 1f else 0.7f),

            )

        scaleAnimator.repeatCount = 0
        scaleAnimator.duration = animDuration

        val zoomAnimator = AnimatorSet()
        zoomAnimator.playTogether(
                scaleAnimator
        )

        zoomAnimator.interpolator = AccelerateDecelerateInterpolator()


        return zoomAnimator
    }

    /**
     * runOnAnimationStart runs when the shake starts; setting the listener replaces any earlier
     * one.
     */
    protected fun showShakeAnimation(
        layoutToAnimate: View = activityViews.mainPINLayout,
        runOnAnimationStart: () -> Unit
    ) {
        layoutToAnimate.startAnimation(shakeAnim)
        shakeAnim?.setAnimationListener(
            RunOnAnimationStartListener(
                runOnAnimationStart
            )
        )
    }

    abstract fun initViews()

    /**
     * Digit buttons pass their own digit, and delete passes "-1", which onDigitEntered treats as
     * removing the last digit.
     */
    protected fun bindKeypadListeners() {
        activityViews.bottomKeyboardLayout.let {
            it.buttonK1.setOnClickListener {
                onDigitEntered("1")
            }
            it.buttonK2.setOnClickListener {
                onDigitEntered("2")
            }
            it.buttonK3.setOnClickListener {
                onDigitEntered("3")
            }
            it.buttonK4.setOnClickListener {
                onDigitEntered("4")
            }
            it.buttonK5.setOnClickListener {
                onDigitEntered("5")
            }
            it.buttonK6.setOnClickListener {
                onDigitEntered("6")
            }
            it.buttonK7.setOnClickListener {
                onDigitEntered("7")
            }
            it.buttonK8.setOnClickListener {
                onDigitEntered("8")
            }
            it.buttonK9.setOnClickListener {
                onDigitEntered("9")
            }
            it.buttonK0.setOnClickListener {
                onDigitEntered("0")
            }
            it.buttonDelete.setOnClickListener {
                onDigitEntered("-1")
            }
        }
    }

    // "-1" removes the last entered digit
    protected fun onDigitEntered(inputNumber: String) {
        // On an empty PIN, dropLast leaves it empty, so extra deletes do nothing.
        if (inputNumber == "-1") {
            pinInput = pinInput.dropLast(1)
        } else {
            // Length is not capped here: each digit typed at length four or more fills the same
            // dots and schedules onPinComplete again.
            pinInput += inputNumber
        }
        updateDots()
    }

    protected fun updateDots() {
        // Clearing all dots first lets a delete empty one; for example, "12" ends with dots 1 and
        // 2 full and dots 3 and 4 empty.
        resetDots()
        if (pinInput.length >= 1) {
            activityViews.imgPin1.background = ResourceDrawableHelper.getDrawable(this@BaseLoginActivity, R.drawable.circle_full)
        }
        if (pinInput.length >= 2) {
            activityViews.imgPin2.background = ResourceDrawableHelper.getDrawable(this@BaseLoginActivity, R.drawable.circle_full)
        }
        if (pinInput.length >= 3) {
            activityViews.imgPin3.background = ResourceDrawableHelper.getDrawable(this@BaseLoginActivity, R.drawable.circle_full)
        }
        if (pinInput.length >= 4) {
            activityViews.imgPin4.background = ResourceDrawableHelper.getDrawable(this@BaseLoginActivity, R.drawable.circle_full)
            // Posted 10 ms later on the current thread's looper, so it runs after updateDots
            // returns; with no listener set, nothing happens.
            Handler().postDelayed({
                pinCompleteListener?.onPinComplete()
            }, 10)
        }
    }

    protected fun resetDots() {
        activityViews.imgPin1.background = ResourceDrawableHelper.getDrawable(this@BaseLoginActivity, R.drawable.circle_empty)
        activityViews.imgPin2.background = ResourceDrawableHelper.getDrawable(this@BaseLoginActivity, R.drawable.circle_empty)
        activityViews.imgPin3.background = ResourceDrawableHelper.getDrawable(this@BaseLoginActivity, R.drawable.circle_empty)
        activityViews.imgPin4.background = ResourceDrawableHelper.getDrawable(this@BaseLoginActivity, R.drawable.circle_empty)
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    protected fun setPinCompleteListener(listener: PinCompleteListener) {
        pinCompleteListener = listener
    }

    protected fun playZoomIn() {
        // Cancelling and dropping listeners first makes each call restart from the beginning with
        // no earlier listener attached.
        zoomInAnim.cancel()
        zoomInAnim.removeAllListeners()
        zoomInAnim.start()
    }

    protected fun playZoomOut() {
        zoomOutAnim.cancel()
        zoomOutAnim.removeAllListeners()
        zoomOutAnim.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setActivityContent {
            ActivityLoginBinding.inflate(layoutInflater)
        }
        activityViews.root.applyInsetsPadding()
        // Clears any PIN left from an earlier screen, since the companion field outlives it.
        pinInput = ""
        shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shakeanim)
        zoomInAnim = createZoomAnimatorFor(activityViews.mainPINLayout, true)
        zoomOutAnim = createZoomAnimatorFor(activityViews.mainPINLayout, false)

        bindKeypadListeners()
        // Runs after the animators exist and the keypad is bound, so subclass setup can use or
        // replace them.
        initViews()

        Handler().postDelayed({
            playZoomIn()
        }, 150)
    }
}
