/*
 * Read-only String-set property delegate that stores a write callback but inherits only getValue.
 */
package app.prefs.delegate

import java.util.LinkedHashSet

/**
 * Without a setValue, it can only back val properties.
 */
class StringSetPreference
/**
 * @param onWriteValue write回调
 */
constructor(
    key: String,
    defaultValue: LinkedHashSet<String>? = null,
    onReadValue: (thisRef: Any, value: LinkedHashSet<String>) -> Unit = { _, _ -> },
    val onWriteValue: (thisRef: Any, oldValue: LinkedHashSet<String>, newValue: LinkedHashSet<String>) -> Unit = { _, _, _ -> }
) : StringSetPreferenceBase(key, defaultValue, onReadValue)
//没有setValue,表示这个对象不可以进行赋值操作
