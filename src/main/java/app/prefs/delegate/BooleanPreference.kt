/*
 * Reads a stored boolean as a delegated property, falling back to defaultValue, or false when that
 * is null. Delegated reads invoke onReadValue, while internalGetValue calls skip it by default.
 */
package app.prefs.delegate

import kotlin.reflect.KProperty

open class BooleanPreference(
    val key: String,
    private val defaultValue: Boolean? = null,
    private val onReadValue: (Any, Boolean) -> Unit,
) {
    operator fun getValue(thisRef: PreferenceAccessor, property: KProperty<*>): Boolean {
        return internalGetValue(thisRef, property, false)
    }

    fun internalGetValue(thisRef: PreferenceAccessor, property: KProperty<*>, skipOnRead: Boolean = true): Boolean {
        val v = thisRef.getBoolean(key, defaultValue ?: false)
        if (!skipOnRead) {
            onReadValue(thisRef, v)
        }
        return v
    }
}
