package settings

import android.content.Context
import android.os.Build
import android.provider.Settings

/** The device's id and name from the system settings, as registered for the legacy web session. */
class SettingsStore {
    fun deviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    fun deviceName(context: Context): String =
        Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME) ?: Build.MODEL
}
