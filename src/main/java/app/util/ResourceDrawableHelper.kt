/*
 * Loads drawables by resource ID through ContextCompat; drawable is a shorter alias of getDrawable
 * and returns the same nullable result.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

object ResourceDrawableHelper {
    fun getDrawable(context: Context, @DrawableRes res: Int): Drawable? = ContextCompat.getDrawable(context, res)
    fun drawable(context: Context, @DrawableRes res: Int) = getDrawable(context, res)
}
