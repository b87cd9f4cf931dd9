package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf

/** Starts [activity] with [extras] (Anko's internalStartActivity, as the screens call it). */
object Navigator {
    /**
     * bundleOf throws IllegalArgumentException for a value type a Bundle cannot hold; null values
     * are kept.
     */
    fun start(context: Context, activity: Class<out Activity>, vararg extras: Pair<String, Any?>) {
        context.startActivity(Intent(context, activity).putExtras(bundleOf(*extras)))
    }
}
