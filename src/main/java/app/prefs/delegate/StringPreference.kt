/*
 * String property delegate: assignment compares against the stored value, writes through putString
 * only on change, then hands the old and new values to onWriteValue.
 */
package app.prefs.delegate

import kotlin.reflect.KProperty

class StringPreference constructor(
    key: String,
    defaultValue: String? = null,
    onReadValue: (thisRef: Any, value: String) -> Unit = { _, _ -> },
    val onWriteValue: (thisRef: Any, oldValue: String, newValue: String) -> Unit = { _, _, _ -> }
) : StringPreferenceBase(key, defaultValue, onReadValue) {

    operator fun setValue(thisRef: PreferenceAccessor, property: KProperty<*>, value: String) {
        //拿缓存中的值
        val oldValue = internalGetValue(thisRef, property)
        if (oldValue == value) return
        thisRef.putString(key, value)
        onWriteValue(thisRef, oldValue, value)
    }
}
