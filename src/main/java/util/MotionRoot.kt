package util

import androidx.constraintlayout.motion.widget.MotionLayout
import app.util.applyTopInsetsPadding

/** A screen's MotionLayout root under the status bar: padded by the top inset (as BeholdningActivity does its root). */
fun MotionLayout.setupMotionRoot() = applyTopInsetsPadding()
