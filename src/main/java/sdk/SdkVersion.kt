package sdk

import android.os.Build

/** The device's Android version checks. */
object SdkVersion {
    fun isAtLeastR() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    /**
     * Scoped storage applies from Android 10 (Q) on.
     */
    fun isScopedStorage() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
