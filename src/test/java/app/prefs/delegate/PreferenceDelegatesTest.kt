package app.prefs.delegate

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The app's own store (PreferenceStore) is built together with CommonApplication; until then the
// delegates run on an accessor over the same kind of SharedPreferences.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceDelegatesTest {

    private class Store(override val preferences: SharedPreferences?) : PreferenceAccessor {
        override val editor: SharedPreferences.Editor? = preferences?.edit()
        val writes = mutableListOf<Pair<Any, Any>>()
        var flag by ObservedBooleanPreference("flag", false, onWriteValue = { _, old, new -> writes += old to new })
        var level by IntPreference2("level", 0, onWriteValue = { _, old, new -> writes += old to new })
    }

    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("test", Context.MODE_PRIVATE)

    @Test
    fun valuesWrittenThroughAppPrefsReadBackFromTheStore() {
        val store = Store(preferences)
        store.isVip = true
        store.purchaseUserLevel = 3
        store.vipExpiredTime = 1234L
        store.searchHistoryNames = "[\"cat\"]"

        assertTrue(preferences.getBoolean("isVip", false))
        assertEquals(3, preferences.getInt("purchaseUserLevel", 0))
        assertEquals(1234L, preferences.getLong("vipExpiredTime", 0L))
        val reread = Store(preferences)
        assertTrue(reread.isVip)
        assertEquals(3, reread.purchaseUserLevel)
        assertEquals("[\"cat\"]", reread.searchHistoryNames)
        assertEquals(0L, reread.launchTime)
    }

    @Test
    fun callbacksFireOnlyOnARealChange() {
        val store = Store(preferences)
        store.flag = false
        store.level = 0
        assertTrue(store.writes.isEmpty())

        store.flag = true
        store.level = 5
        store.flag = true
        store.level = 5
        assertEquals(listOf<Pair<Any, Any>>(false to true, 0 to 5), store.writes)
    }

    @Test
    fun aStoreWithoutPreferencesReadsDefaultsAndDropsWrites() {
        val store = Store(null)
        store.isVip = true
        assertFalse(store.isVip)
        assertEquals(0, store.purchaseUserLevel)
    }
}
