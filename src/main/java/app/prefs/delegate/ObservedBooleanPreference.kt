/*
 * Adds a setter to the boolean delegate that writes only on change. With false stored, assigning
 * true stores it and calls onWriteValue with false then true; assigning false again does nothing.
 */
package app.prefs.delegate

import kotlin.reflect.KProperty

class ObservedBooleanPreference(
    key: String,
    defaultValue: Boolean? = null,
    onReadValue: (Any, Boolean) -> Unit =  { _, _ -> },
    private val onWriteValue: (Any, Boolean, Boolean) -> Unit = { _, _, _ -> },
) : BooleanPreference(key, defaultValue, onReadValue) {
    operator fun setValue(thisRef: PreferenceAccessor, property: KProperty<*>, value: Boolean) {
        val v = internalGetValue(thisRef, property)
        if (v != value) {
            thisRef.putBoolean(key, value)
            onWriteValue(thisRef, v, value)
        }
    }
}
