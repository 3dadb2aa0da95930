package app.prefs.delegate

import java.util.LinkedHashSet
import kotlin.reflect.KProperty

/**
 * Holds the key, a nullable default and the read callback; declares getValue, but no setValue.
 */
open class StringSetPreferenceBase
/**
 * @param defaultValue 默认值,可为null
 * @param onReadValue  read回调
 */
constructor(
    val key: String,
    val defaultValue: LinkedHashSet<String>?,
    val onReadValue: (thisRef: Any, value: LinkedHashSet<String>) -> Unit
) {

    operator fun getValue(thisRef: PreferenceAccessor, property: KProperty<*>): LinkedHashSet<String> {
        val value = LinkedHashSet(thisRef.preferences?.getStringSet(key, defaultValue) ?: defaultValue.orEmpty())
        onReadValue(thisRef, value)
        return value
    }
}
