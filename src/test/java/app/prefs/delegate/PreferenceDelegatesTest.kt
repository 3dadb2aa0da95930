/*
 * Checks the preference delegates in three ways. Values written through AppPrefs must be readable
 * from PreferenceStore.preferences under the property names. Store wraps a given
 * SharedPreferences, and its onWriteValue callbacks must fire only when a value really changes. A
 * Store built without preferences must read defaults and drop writes.
 */
package app.prefs.delegate

import android.content.Context
import android.content.SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferenceDelegatesTest {

    /**
     * With null preferences the editor is null too, which is the case the last test runs.
     */
    private class Store(override val preferences: SharedPreferences?) : PreferenceAccessor {
        override val editor: SharedPreferences.Editor? = preferences?.edit()
        /**
         * Each callback appends an old-to-new pair, so the list shows which writes counted as
         * changes.
         */
        val writes = mutableListOf<Pair<Any, Any>>()
        var flag by ObservedBooleanPreference("flag", false, onWriteValue = { _, old, new -> writes += old to new })
        var level by IntPreference2("level", 0, onWriteValue = { _, old, new -> writes += old to new })
    }

    /**
     * A separate "test" file keeps Store's keys apart from the app's preference store.
     */
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)

    @Test
    fun valuesWrittenThroughAppPrefsReadBackFromTheStore() {
        AppPrefs.isVip = true
        AppPrefs.purchaseUserLevel = 3
        AppPrefs.vipExpiredTime = 1234L
        AppPrefs.searchHistoryNames = "[\"cat\"]"

        // The raw reads use the property names as keys and must see what AppPrefs wrote.
        val stored = PreferenceStore.preferences!!
        assertTrue(stored.getBoolean("isVip", false))
        assertEquals(3, stored.getInt("purchaseUserLevel", 0))
        assertEquals(1234L, stored.getLong("vipExpiredTime", 0L))
        assertTrue(PreferenceStore.isVip)
        assertEquals(3, PreferenceStore.purchaseUserLevel)
        assertEquals("[\"cat\"]", PreferenceStore.searchHistoryNames)
        // Sets isVip back to false so the true value does not carry into later tests.
        AppPrefs.isVip = false
    }

    @Test
    fun callbacksFireOnlyOnARealChange() {
        val store = Store(preferences)
        store.flag = false
        store.level = 0
        // Writing the default to a key that has never been set is not a change, so neither
        // callback fires.
        assertTrue(store.writes.isEmpty())

        store.flag = true
        store.level = 5
        store.flag = true
        store.level = 5
        // Repeating the same values adds nothing, so only the first real change of each property
        // is recorded.
        assertEquals(listOf<Pair<Any, Any>>(false to true, 0 to 5), store.writes)
    }

    @Test
    fun aStoreWithoutPreferencesReadsDefaultsAndDropsWrites() {
        val store = Store(null)
        // With no preferences the write is dropped, so the read gives the default false and
        // purchaseUserLevel gives 0.
        store.isVip = true
        assertFalse(store.isVip)
        assertEquals(0, store.purchaseUserLevel)
    }
}
