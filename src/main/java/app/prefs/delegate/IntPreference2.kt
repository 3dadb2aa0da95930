/*
 * Int property delegate: reads come from the IntPreference base, and assignment stores the value
 * under key, then passes the old and new values to onWriteValue.
 */
package app.prefs.delegate

import kotlin.reflect.KProperty

class IntPreference2
/**
 * 后面两个lambda即使在使用时有些奖励是没有使用到,但是因为有默认值, 所以这里不需要写
 */
constructor(
    key: String,
    defaultValue: Int? = null,
    onReadValue: (thisRef: Any, value: Int) -> Unit = { _, _ -> },
    val onWriteValue: (thisRef: Any, oldValue: Int, newValue: Int) -> Unit = { _, _, _ -> }
) : IntPreference(key, defaultValue, onReadValue) {

    operator fun setValue(thisRef: PreferenceAccessor, property: KProperty<*>, value: Int) {
        //拿缓存中的值
        val oldValue = internalGetValue(thisRef, property)
        // Equal values end here, so neither putInt nor onWriteValue runs.
        if (oldValue == value) return
        thisRef.putInt(key, value)
        onWriteValue(thisRef, oldValue, value)
    }
}
