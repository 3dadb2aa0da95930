/*
 * Long property delegate: the base handles reads, and assignment writes through putLong, then
 * calls onWriteValue with the old and new values.
 */
package app.prefs.delegate

import kotlin.reflect.KProperty

/**
 * 这里的两个lambda设置了默认值
 */
class LongPreference constructor(
    key: String,
    defaultValue: Long? = null,
    onReadValue: (thisRef: Any, value: Long) -> Unit = { _, _ -> },
    val onWriteValue: (thisRef: Any, oldValue: Long, newValue: Long) -> Unit = { _, _, _ -> }
) : LongPreferenceBase(key, defaultValue, onReadValue) {

    operator fun setValue(thisRef: PreferenceAccessor, property: KProperty<*>, value: Long) {
        //拿缓存中的值
        val oldValue = internalGetValue(thisRef, property)
        if (oldValue == value) return
        thisRef.putLong(key, value)
        onWriteValue(thisRef, oldValue, value)
    }
}
