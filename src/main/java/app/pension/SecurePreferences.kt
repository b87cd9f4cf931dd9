package app.pension

import com.google.gson.Gson

import kotlin.reflect.KClass

import config.BuildConfigHelper
import logging.Logger
import no.valtario.android.app.ValtarioApp
import com.securepreferences.SecurePreferences as EncryptedPrefs

/**
 * Encrypted key-value store; every instance opens the same named file with the same password.
 */
class SecurePreferences(private val gson: Gson) {
    private var securePrefs = EncryptedPrefs(
        ValtarioApp.appContext(),
        BuildConfigHelper.securePrefsPassword(),
        "ValtarioPrefs"
    )

    /**
     * Synchronously clear all key-value pairs in our preferences, then recreate the underlying store.
     */
    fun clearAll() {
        Logger.info("Clearing all the Preferences")
        // A null editor or a failed commit counts as not cleared; this is only logged, and key
        // destruction still goes ahead.
        val securePrefsWasCleared = securePrefs.edit()?.clear()?.commit() ?: false
        if (!securePrefsWasCleared) {
            Logger.warn("⚠️ SecurePreferences was NOT cleared!")
        }
        securePrefs.destroyKeys()
        // The old instance's keys were just destroyed, so a new instance is opened for later reads
        // and writes.
        securePrefs = EncryptedPrefs(
            ValtarioApp.appContext(),
            BuildConfigHelper.securePrefsPassword(),
            "ValtarioPrefs"
        )
    }

    fun remove(key: String) {
        securePrefs.edit().remove(key).commit()
    }

    /**
     * Get the boolean value from SharedPreferences. Returns false when the element doesn't exist in
     * the file.
     *
     * @param key The key to get the value for.
     *
     * @return The boolean value, or false if it doesn't exist in the file.
     */
    fun getBoolean(key: String): Boolean {
        return securePrefs.getBoolean(key, false)
    }

    /**
     * Get the long value from SharedPreferences. Returns -1 when the element doesn't exist in the
     * file.
     *
     * @param key The key to get the value for.
     *
     * @return The long value, or -1 if it doesn't exist in the file.
     */
    fun getLong(key: String): Long {
        // A missing key gives -1; a stored value that is not a decimal number throws
        // NumberFormatException from toLong.
        val longValue = securePrefs.getString(key, null)
        return longValue?.toLong() ?: -1L
    }

    /**
     * Get the object value from SharedPreferences, deserialized from JSON
     * @param key The key to get the value for
     * @return The object value, or null if it doesn't exist in the file
     */
    fun <T : Any> getObject(key: String, cls: KClass<T>): T? {
        val jsonString: String? = securePrefs.getString(key, null)
        return jsonString?.let { gson.fromJson<T>(it, cls.java) }
    }

    /**
     * A missing key and a stored empty string both return "", so callers cannot tell them apart.
     */
    fun getString(key: String): String {
        val value = securePrefs.getString(key, "")
        return value ?: ""
    }

    val hasValues: Boolean
        get() = securePrefs.all.isNotEmpty()

    fun removeAndCommit(key: String): Boolean {
        return securePrefs.edit()?.remove(key)?.commit() ?: false
    }

    /**
     * Write the boolean value into SharedPreferences and commit.
     *
     * @param key The key to put in the sharedPreferences file.
     * @param value The value to write.
     */
    fun putBoolean(key: String, value: Boolean) {
        securePrefs.edit()?.putBoolean(key, value)?.commit()
    }

    /**
     * Write the long value into SharedPreferences and commit.
     *
     * @param key The key to put in the sharedPreferences file.
     * @param value The value to write.
     */
    fun putLong(key: String, value: Long) {
        securePrefs.edit()?.putLong(key, value)?.commit()
    }

    /**
     * Write the object value into SharedPreferences as JSON and commit.
     *
     * @param key The key to put in the sharedPreferences file.
     * @param value The value to write.
     */
    fun <T> putObject(key: String, value: T?) {
        // A null value is written as the JSON text null, so the key stays present; getObject then
        // returns null.
        securePrefs.edit()?.putString(key, gson.toJson(value))?.commit()
    }

    /**
     * Write the string value into SharedPreferences, apply by default.
     * @param key The key to put in the sharedPreferences file.
     * @param value The value to write.
     * @param commit If true, use SharedPreferences.Editor.commit, otherwise SharedPreferences.Editor.apply.
     */
    fun putStringOrDefault(key: String, value: String, commit: Boolean = false) {
        // With the default commit = false the write is applied asynchronously, unlike the other
        // put methods, which commit.
        securePrefs.edit()?.let { editor ->
            editor.putString(key, value)
            if (commit) {
                editor.commit()
            } else {
                editor.apply()
            }
        }
    }
}
