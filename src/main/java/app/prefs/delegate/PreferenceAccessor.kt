/*
 * Wraps a nullable SharedPreferences and its editor so callers never handle nulls: getters fall
 * back to the given default, and writers do nothing when the editor is absent.
 */
package app.prefs.delegate

import android.content.SharedPreferences

/**
 * The receiver of the properties in AppPrefs.kt: any accessor of the store.
 */
typealias BaseSharedPreference = PreferenceAccessor

interface PreferenceAccessor {
    val preferences: SharedPreferences?
    val editor: SharedPreferences.Editor?

    fun getLong(key: String, defValue: Long): Long {
        // Any exception, such as the ClassCastException SharedPreferences raises when the key
        // holds another type, is printed and replaced by defValue. The other guarded getters do
        // the same.
        return runCatching {
             preferences?.getLong(key, defValue) ?: defValue
        }.onFailure {
            it.printStackTrace()
        }.getOrElse {
            defValue
        }
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return runCatching {
            preferences?.getBoolean(key, defValue) ?: defValue
        }.onFailure {
            it.printStackTrace()
        }.getOrElse {
            defValue
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        editor?.putBoolean(key, value)
        editor?.apply()
    }

    fun putString(key: String, value: String) {
        editor?.putString(key, value)
        editor?.apply()
    }

    fun putInt(key: String, value: Int) {
        editor?.putInt(key, value)
        // commit writes synchronously and blocks the caller, unlike the apply used by the other
        // writers, which returns at once and saves in the background.
        editor?.commit()
    }

    fun putLong(key: String, value: Long) {
        editor?.putLong(key, value)
        editor?.apply()
    }

    fun getInt(key: String, defValue: Int): Int {
        return runCatching {
            preferences?.getInt(key, defValue) ?: defValue
        }.onFailure {
            it.printStackTrace()
        }.getOrElse {
            defValue
        }
    }

    fun getString2(key: String, defValue: String): String {
        // Not guarded like the getters above, so errors from the store reach the caller.
        return preferences?.getString(key, defValue)!!
    }
}
