/*
 * Reads the String under key through getString2 for delegated properties, with an empty string
 * when defaultValue is null.
 */
package app.prefs.delegate

import kotlin.reflect.KProperty

open class StringPreferenceBase constructor(
    val key: String,
    val defaultValue: String?,
    val onReadValue: (thisRef: Any, value: String) -> Unit
) {

    operator fun getValue(thisRef: PreferenceAccessor, property: KProperty<*>): String {
        return internalGetValue(thisRef, property, false)
    }

    fun internalGetValue(thisRef: PreferenceAccessor, property: KProperty<*>, notify: Boolean = true): String {
        //拿缓存中的值
        val value = thisRef.getString2(key, defaultValue ?: "")

        // getValue passes false here to fire onReadValue, while internal reads keep the default
        // and stay silent.
        if (!notify) {
            onReadValue(thisRef, value)
        }
        return value
    }

}
