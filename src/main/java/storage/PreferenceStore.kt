package storage

import android.content.Context
import android.content.SharedPreferences
import com.securepreferences.SecurePreferences
import config.BuildConfigHelper

/**
 * Reads the preference file [name] before the dependency graph exists. The app writes that file
 * encrypted (app.pension.SecurePreferences), so it is opened the same way; SecurePreferences opens it
 * in the private mode [mode] names.
 */
class PreferenceStore(context: Context, mode: Int, name: String) :
    SharedPreferences by SecurePreferences(context, BuildConfigHelper.securePrefsPassword(), name)
