package app.prefs.delegate

import java.util.LinkedHashSet

/**
 * Holds the key, a nullable default and the read callback; declares no getValue or setValue.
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
)
