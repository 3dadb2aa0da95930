/*
 * Reads the Long under key for delegated properties, using 0L when defaultValue is null.
 */
package app.prefs.delegate

import kotlin.reflect.KProperty

/**
 * PreferenceAccessor
 * 这里的意思是表达该变量的使用是有条件的,必须是实现了PreferenceAccessor接口的类
 */
open class LongPreferenceBase constructor(
    val key: String,
    val defaultValue: Long?,
    val onReadValue: (thisRef: Any, value: Long) -> Unit
) {

    operator fun getValue(thisRef: PreferenceAccessor, property: KProperty<*>): Long {
        return internalGetValue(thisRef, property, false)
    }

    fun internalGetValue(thisRef: PreferenceAccessor, property: KProperty<*>, notify: Boolean = true): Long {

        val value = thisRef.getLong(key, defaultValue ?: 0L)

        // onReadValue fires only when notify is false, which is what getValue passes; comparison
        // reads in setValue stay silent.
        if (!notify) {
            onReadValue(thisRef, value)
        }

        return value
    }

}
