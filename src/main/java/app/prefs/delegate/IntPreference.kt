/*
 * Read-only int property delegate that reads the key through the accessor with defaultValue, or 0
 * when that is null. It calls onReadValue only on delegated reads, not on default internal reads.
 */
package app.prefs.delegate

open class IntPreference(
    val key: String,
    private val defaultValue: Int? = null,
    private val onReadValue: (Any, Int) -> Unit,
) {
    operator fun getValue(thisRef: PreferenceAccessor, property: kotlin.reflect.KProperty<*>): Int {
        return internalGetValue(thisRef, property, false)
    }

    fun internalGetValue(thisRef: PreferenceAccessor, property: kotlin.reflect.KProperty<*>, skipOnRead: Boolean = true): Int {
        val v = thisRef.getInt(key, defaultValue ?: 0)
        if (!skipOnRead) {
            onReadValue(thisRef, v)
        }
        return v
    }

}
